/*
 * Robolectric tests drive the sender's tab screen against the fake Backend, logged in as agent
 * 9876500001 with sender 9123400001 stored in SessionPrefs. openTabs builds TabsActivity and waits
 * for its data; page, row and text then read the beneficiary list from the live fragments. For
 * adding or deleting a beneficiary, otpScreen takes the OTPActivity start queued by the tabs and
 * builds it, and submitOtp types a code and returns the alert that comes back. The sender's mobile
 * must be in SessionPrefs before openTabs, since the tabs load that sender's beneficiaries and
 * history.
 */
package com.zenlebex.instantpaydmr.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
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

import java.util.List;

import unnamed.AddBeneficiaryFragment;
import unnamed.AppConstants;
import unnamed.AppDataStore;
import unnamed.BeneficiariesFragment;
import unnamed.DmrRecord;
import unnamed.SessionPrefs;
import unnamed.SweetAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Beneficiary list, add a beneficiary, confirm it / delete one by OTP. */
@RunWith(RobolectricTestRunner.class)
public class BeneficiaryTabsTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.login("9876500001");
        new SessionPrefs(RuntimeEnvironment.getApplication()).setCustomer("9123400001");
    }

    /** Opens the sender's tabs and waits until the lookup and today's history rebuilt them. */
    static TabsActivity openTabs() {
        // TransactionListRequest stores a new list just before TabsActivity rebuilds the tabs.
        List<DmrRecord> before = AppDataStore.dmrHistory;
        TabsActivity tabs = Robolectric.buildActivity(TabsActivity.class).setup().get();
        // The check compares references, so any newly stored list ends the wait, even one with the
        // same content; the snapshot is taken before setup() so that a store made during setup
        // still counts.
        Backend.idleUntil(() -> AppDataStore.dmrHistory != before);
        return tabs;
    }

    /**
     * The ViewPager can hold fragments whose views are gone, so only an instance of the type that
     * still has a view is returned; if none is found the AssertionError names the missing page and
     * fails the test.
     */
    static <T extends Fragment> T page(TabsActivity tabs, Class<T> type) {
        for (Fragment f : tabs.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    static View row(TabsActivity tabs, int position) {
        ListView list = page(tabs, BeneficiariesFragment.class).listView;
        // Asks the adapter for a fresh row with no recycled view, so the result does not depend on
        // how many rows the ListView has laid out; position 1 is the second beneficiary, BN1002.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static OTPActivity otpScreen(TabsActivity tabs) {
        // The OTP screen is started only after the server replies, so the test idles until a start
        // is queued, then consumes it; a second call waits for a new start.
        Backend.idleUntil(() -> shadowOf(tabs).peekNextStartedActivity() != null);
        Intent next = shadowOf(tabs).getNextStartedActivity();
        assertEquals(OTPActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(tabs.isFinishing());
        // Building from the captured intent passes its extras, such as beneficiaryId and
        // transactionType, to the new OTPActivity.
        return Robolectric.buildActivity(OTPActivity.class, next).setup().get();
    }

    private static SweetAlertDialog submitOtp(OTPActivity otp, String code, int type) {
        otp.otpInput.setText(code);
        otp.findViewById(R.id.btn_otc).performClick();
        // The type names the alert to wait for: these tests pass 2 for a success reply and 3 for
        // the "Invalid OTP" reply.
        return Screens.awaitAlert(type);
    }

    @Test
    public void listsTheSendersBeneficiaries() {
        TabsActivity tabs = openTabs();
        assertEquals(0, tabs.viewPager.getCurrentItem());
        assertEquals(2, page(tabs, BeneficiariesFragment.class).listView.getAdapter().getCount());
        View second = row(tabs, 1);
        assertEquals("Arjun Nair", text(second, R.id.acname));
        assertEquals("50100012345", text(second, R.id.acno));
        assertEquals("HDFC Bank (HDFC0000240)", text(second, R.id.bankname));

        // Tapping an active beneficiary opens the transfer screen with its details.
        ListView list = page(tabs, BeneficiariesFragment.class).listView;
        // Arguments are the row view, position 1 and id 1; the start is read without idling, so
        // this tap starts TransferActivity at once, with no server call.
        list.performItemClick(second, 1, 1);
        Intent transfer = shadowOf(tabs).getNextStartedActivity();
        assertEquals(TransferActivity.class.getName(), transfer.getComponent().getClassName());
        assertEquals("BN1002", transfer.getStringExtra(AppConstants.BENCODE_KEY));
        assertEquals("9123400011", transfer.getStringExtra(AppConstants.ORG_ACK_NO_KEY));
        assertEquals("HDFC0000240", transfer.getStringExtra(AppConstants.IFSC_KEY));
    }

    @Test
    public void addBeneficiaryThenConfirmItByOtp() {
        TabsActivity tabs = openTabs();
        tabs.viewPager.setCurrentItem(2);
        // The condition already holds, so this only gives the page change a turn to run before
        // page() looks for the add page's view.
        Backend.idleUntil(() -> true);
        AddBeneficiaryFragment add = page(tabs, AddBeneficiaryFragment.class);
        // Submitting the empty form first proves that local validation sets an error on the name
        // field.
        add.getView().findViewById(R.id.btn_addbene).performClick();
        assertNotNull(add.nameInput.getError());

        add.nameInput.setText("Pooja Shah");
        add.accountInput.setText("000401234567");
        add.ifscInput.setText("ICIC0000104");
        add.bankInput.setText("ICICI Bank");
        add.mobileInput.setText("9123400022");
        add.getView().findViewById(R.id.btn_addbene).performClick();

        OTPActivity otp = otpScreen(tabs);
        // The OTP for a new beneficiary is keyed by sender id and beneficiary id, for example
        // "RM1001/" plus the id that the add reply put into otp.beneficiaryId.
        String otpCode = Backend.server().otpFor("RM1001/" + otp.beneficiaryId);
        assertNotNull(otpCode);
        // The wrong code is chosen so it can never equal the issued one (222222 if the issued code
        // is 111111, otherwise 111111); the same screen must then still accept the right code.
        assertEquals("Invalid OTP", submitOtp(otp, otpCode.equals("111111") ? "222222" : "111111", 3).mContentTextView.getText().toString());
        SweetAlertDialog done = submitOtp(otp, otpCode, 2);
        assertEquals("Beneficiary registered successfully", done.mContentTextView.getText().toString());
        done.mConfirmButton.performClick();
        assertEquals(TabsActivity.class.getName(), shadowOf(otp).getNextStartedActivity().getComponent().getClassName());

        // The server now lists the new beneficiary as active.
        TabsActivity again = openTabs();
        // Position 2 is the third row: the new beneficiary follows the sender's two existing ones,
        // and a GONE status view marks it active.
        View added = row(again, 2);
        assertEquals("Pooja Shah", text(added, R.id.acname));
        assertEquals(View.GONE, added.findViewById(R.id.status).getVisibility());
    }

    @Test
    public void deleteBeneficiaryByOtp() {
        TabsActivity tabs = openTabs();
        // Tapping delete on BN1002's row goes straight to the OTP screen, with transaction type
        // "RS".
        row(tabs, 1).findViewById(R.id.delete).performClick();

        OTPActivity otp = otpScreen(tabs);
        assertEquals("RS", otp.transactionType);
        assertEquals("BN1002", otp.beneficiaryId);
        SweetAlertDialog done = submitOtp(otp, Backend.server().otpFor("RM1001/BN1002"), 2);
        assertEquals("Beneficiary deleted successfully", done.mContentTextView.getText().toString());

        TabsActivity again = openTabs();
        // The list drops from two rows to one, and the one left is the first beneficiary.
        assertEquals(1, page(again, BeneficiariesFragment.class).listView.getAdapter().getCount());
        assertEquals("Sunita Verma", text(row(again, 0), R.id.acname));
    }
}
