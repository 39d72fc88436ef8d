/*
 * Robolectric tests of sending money from the sender's tabs and of the sender's history by date,
 * against the fake Backend as agent 9876500001 with sender 9123400001. openTransfer reuses
 * BeneficiaryTabsTest's helpers to tap BN1002 and build TransferActivity from the started intent;
 * send runs amount, confirm dialog and MPIN, then returns the success receipt. pickDate sets a
 * date field of TransactionsFragment through its date picker.
 */
package com.zenlebex.instantpaydmr.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlebex.R;
import com.zenlebex.support.Backend;
import com.zenlebex.support.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.AppConstants;
import unnamed.BeneficiariesFragment;
import unnamed.SessionPrefs;
import unnamed.SweetAlertDialog;
import unnamed.TransactionsFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Send money to a beneficiary, the sender's history by dates. */
@RunWith(RobolectricTestRunner.class)
public class TransferActivityTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.login("9876500001");
        new SessionPrefs(RuntimeEnvironment.getApplication()).setCustomer("9123400001");
        // These listeners are static, so they keep their values from test to test; clearing them
        // gives each test a clean start.
        AppConstants.mainScreenListener = null;
        AppConstants.moneyTransferListener = null;
    }

    /** From the sender's tabs, taps beneficiary BN1002 (Arjun Nair). */
    private static TransferActivity openTransfer() {
        TabsActivity tabs = BeneficiaryTabsTest.openTabs();
        ListView list = BeneficiaryTabsTest.page(tabs, BeneficiariesFragment.class).listView;
        // Position 1 is beneficiary BN1002; the tap starts TransferActivity at once, so the intent
        // is read without idling.
        list.performItemClick(BeneficiaryTabsTest.row(tabs, 1), 1, 1);
        Intent next = shadowOf(tabs).getNextStartedActivity();
        return Robolectric.buildActivity(TransferActivity.class, next).setup().get();
    }

    /** Amount, confirm, MPIN 1234: returns the receipt dialog. */
    private static SweetAlertDialog send(TransferActivity screen, String amount) {
        screen.amountInput.setText(amount);
        screen.findViewById(R.id.btn_transfer).performClick();
        ((SweetAlertDialog) ShadowDialog.getLatestDialog()).mConfirmButton.performClick();
        Screens.submitMpin("1234");
        return Screens.awaitAlert(SweetAlertDialog.SUCCESS_TYPE);
    }

    @Test
    public void sendMoneyWithinTheLimitDebitsTheWalletAndShowsTheReceipt() {
        TransferActivity screen = openTransfer();
        assertEquals("Arjun Nair", ((TextView) screen.findViewById(R.id.acname)).getText().toString());

        // Above the sender's remaining limit: refused on the screen, nothing sent.
        screen.amountInput.setText("25000.01");
        // 25000.01 is one paisa above the remaining limit of 25000.00, so the screen shows the
        // limit and sends nothing.
        screen.findViewById(R.id.btn_transfer).performClick();
        assertEquals(View.VISIBLE, screen.amountErrorView.getVisibility());
        assertEquals("Available Limit \u20B9 25000.00", screen.amountErrorView.getText().toString());

        SweetAlertDialog receipt = send(screen, "1000");
        assertEquals("Transaction Successful", receipt.mTitleTextView.getText().toString());
        String text = receipt.mContentTextView.getText().toString();
        // The reference number must be exactly twelve digits, followed by the beneficiary name and
        // the amount with two decimals.
        assertTrue(text, text.matches("Ref no : \\d{12}\nName : Arjun Nair\nAmount : \u20B9 1000.00"));
        // 1000 plus the 1% charge, at least 10.
        assertEquals("3990.00", Backend.server().balance1("9876500001"));
        // SessionPrefs is updated after the receipt, so the test waits: the limit drops from
        // 25000.00 by 1000 to 24000.00, and the stored balance matches the server's.
        Backend.idleUntil(() -> new SessionPrefs(screen).getRemainingLimit().equals("24000.00"));
        Backend.idleUntil(() -> new SessionPrefs(screen).getLoginBalance().equals("3990.00"));
    }

    @Test
    public void senderHistoryByDates() {
        // A transfer of 1500 is made first, so today's history holds one row with a 1% charge of
        // 15.00.
        send(openTransfer(), "1500");

        TransactionsFragment history = BeneficiaryTabsTest.page(BeneficiaryTabsTest.openTabs(), TransactionsFragment.class);
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);

        // From yesterday to today: the transfer made today.
        pickDate(history, R.id.inputDate1, yesterday);
        history.getView().findViewById(R.id.icon_search).performClick();
        // The search reloads the list in the background; the adapter is read only once the refresh
        // indicator stops.
        Backend.idleUntil(() -> !history.swipeRefresh.isRefreshing());
        assertEquals(1, history.adapter.getCount());
        View row = history.adapter.getView(0, null, null);
        assertEquals("Arjun Nair", ((TextView) row.findViewById(R.id.bank)).getText().toString());
        assertEquals("50100012345", ((TextView) row.findViewById(R.id.accountnumber)).getText().toString());
        assertEquals("\u20B9 1500.00", ((TextView) row.findViewById(R.id.amt)).getText().toString());
        assertEquals("\u20B9 15.00", ((TextView) row.findViewById(R.id.charges)).getText().toString());

        // Yesterday only: none.
        pickDate(history, R.id.inputDate2, yesterday);
        history.getView().findViewById(R.id.icon_search).performClick();
        Backend.idleUntil(() -> !history.swipeRefresh.isRefreshing());
        assertEquals(0, history.adapter.getCount());
    }

    private static void pickDate(TransactionsFragment history, int field, Calendar day) {
        history.getView().findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar's month is zero-based, as DatePickerDialog's is, so it is passed on unchanged.
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's listener writes the field through the main looper, so the looper
        // is idled before the text is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The field must show the picked day in AppConstants.DATE_FORMAT, formatted in the default
        // locale.
        assertEquals(new SimpleDateFormat(AppConstants.DATE_FORMAT).format(day.getTime()),
                ((TextView) history.getView().findViewById(field)).getText().toString());
    }
}
