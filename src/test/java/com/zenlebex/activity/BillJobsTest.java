/*
 * Drives the bill-payment screens under Robolectric against the test backend. Each test opens a
 * screen with an operator, fills its fields and clicks through the confirm dialog and MPIN prompt.
 * It then checks the resulting alert, the screen's state and the wallet balance the backend holds.
 * setUp starts the backend and logs one account in for every test, and the balances asserted below
 * work out from a start of 5000.00 for that account.
 */
package com.zenlebex.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.zenlebex.R;
import com.zenlebex.support.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppConstants;
import unnamed.AppDataStore;
import unnamed.SweetAlertDialog;

import static com.zenlebex.activity.RechargeJobsTest.open;
import static com.zenlebex.support.Screens.awaitAlert;
import static com.zenlebex.support.Screens.confirmWithMpin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** DTH booking, utility and electricity bills, wallet top-up. */
@RunWith(RobolectricTestRunner.class)
public class BillJobsTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.login("9876500001");
    }

    /**
     * Waits until the spinner reports the new position, so whatever the screen does on selection
     * has had its turn before the test reads screen fields.
     */
    static void choose(Spinner spinner, int position) {
        spinner.setSelection(position);
        Backend.idleUntil(() -> spinner.getSelectedItemPosition() == position);
    }

    @Test
    public void dthBookingChecksItsSpinnersAndDebitsThePlan() {
        DthBookingActivity screen = open(DthBookingActivity.class, AppConstants.DTH_BOOKING_TITLE, "TSB", "Tata Sky Booking");
        // The plan list must have arrived, and the plan choice must still be on its prompt entry,
        // so that the first click meets the no-plan check.
        Backend.idleUntil(() -> AppDataStore.dthPlans != null && "Select Duration".equals(screen.selectedPlan));
        // Each click with a choice still unset brings its own alert, in the order the screen
        // checks them: plan first, then language.
        screen.findViewById(R.id.recharge).performClick();
        assertEquals(screen.getString(R.string.pls_select_plan), awaitAlert().mContentText);

        // Position 1 is the first entry after position 0, the prompt shown by default.
        choose(screen.planSpinner, 1);
        choose(screen.dthPlanSpinner, 1);
        assertEquals("TSB1", screen.selectedPlanId);
        screen.findViewById(R.id.recharge).performClick();
        assertEquals(screen.getString(R.string.pls_select_lang), awaitAlert().mContentText);

        choose(screen.languageSpinner, 1);
        screen.numberInput.setText("9988776655");
        screen.nameInput.setText("Asha");
        screen.addressInput.setText("4 Lake Road");
        screen.landmarkInput.setText("Near school");
        screen.findViewById(R.id.recharge).performClick();
        // android.R.id.button1 is the positive button of the latest dialog. The booking goes ahead
        // from that confirmation with no MPIN step.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals("Booking Successful", awaitAlert().mTitleText);
        // 5000.00 less 3501.00 means 1499.00 was debited for the chosen plan; the screen shows
        // that same balance in its own format.
        assertEquals("3501.00", Backend.server().balance1("9876500001"));
        assertEquals("\u20b9 3501.0", screen.balanceText.getText().toString());
    }

    @Test
    public void utilityBillIsFetchedAndPaidAndAnEmptyAccountIsRefused() {
        UtilityActivity screen = open(UtilityActivity.class, AppConstants.UTILITY_BILL_TITLE, "ACT", "ACT Fibernet");
        // The account number is left empty on purpose: the fetch is refused inline and no dialog,
        // not even a progress one, opens.
        screen.customerNumberInput.setText("9988776655");
        screen.findViewById(R.id.fetch_bill).performClick();
        TextView accountError = screen.findViewById(R.id.error_accountnumberid);
        assertEquals(screen.getString(R.string.err_msg_ac_numberid), accountError.getText().toString());
        assertNull(ShadowDialog.getLatestDialog());

        screen.accountNumberIdInput.setText("7001234567");
        screen.findViewById(R.id.fetch_bill).performClick();
        assertEquals("Bill Details", awaitAlert().mTitleText);
        // The fetched bill fills the amount and makes the pay button visible.
        assertEquals("1180.00", screen.amountInput.getText().toString());
        assertEquals(View.VISIBLE, screen.rechargeButton.getVisibility());

        screen.rechargeButton.performClick();
        // Paying debits 1180.00 less 5.90, which is 1174.10, so the wallet goes from 5000.00 to
        // 3825.90.
        confirmWithMpin("1234");
        assertEquals("Bill Payment Successful", awaitAlert().mTitleText);
        // 1180.00 less the operator's 0.5 % commission.
        assertEquals("3825.90", Backend.server().balance1("9876500001"));
        // The paid bill's form is cleared.
        assertEquals("", screen.amountInput.getText().toString());
        // Both the amount and the account number are emptied, so another payment needs both
        // entered again.
        assertEquals("", screen.accountNumberIdInput.getText().toString());
    }

    @Test
    public void landlineBillIsPaidAgainstItsNumber() {
        UtilityActivity screen = open(UtilityActivity.class, AppConstants.UTILITY_BILL_TITLE, "ATLL", "Airtel Landline");
        // A number cut off after the hyphen turns the note red on both bill screens; no MPIN is asked.
        screen.landlineInput.setText("080-");
        screen.customerNumberInput.setText("9988776655");
        screen.amountInput.setText("899");
        screen.rechargeButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.input_mpin));
        assertEquals(Color.RED, screen.notesText.getCurrentTextColor());
        // The same cut-off number is then tried on the electricity screen, where the landline
        // label turns red instead of a notes text.
        ElectActivity elect = open(ElectActivity.class, AppConstants.ELECTRICITY_BILL_TITLE, "ATLL", "Airtel Landline");
        elect.landlineInput.setText("080-");
        elect.customerNumberInput.setText("9988776655");
        elect.amountInput.setText("899");
        elect.rechargeButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertNull(ShadowDialog.getLatestDialog().findViewById(R.id.input_mpin));
        assertEquals(Color.RED, elect.landlineLabel.getCurrentTextColor());
        // Two passes use the same complete number: the first pays 899.00 and the second is refused
        // as already paid. The fields are filled again on each pass because a paid bill's form is
        // cleared.
        for (int pay = 0; pay < 2; pay++) {
            screen.landlineInput.setText("080-2233445");
            screen.customerNumberInput.setText("9988776655");
            screen.amountInput.setText("899");
            screen.rechargeButton.performClick();
            confirmWithMpin("1234");
            SweetAlertDialog done = awaitAlert();
            // The content text doubles as the failure message, so a mismatch shows what the screen
            // said.
            assertTrue(done.mContentText, pay == 0
                    ? done.mContentText.endsWith("\u20b9 899.00 to 080-2233445 (Airtel Landline) Success")
                    : done.mContentText.equals("Bill already paid"));
        }
    }

    @Test
    public void paidBillIsRefused() {
        UtilityActivity screen = open(UtilityActivity.class, AppConstants.UTILITY_BILL_TITLE, "ACT", "ACT Fibernet");
        screen.accountNumberIdInput.setText("7001234567");
        screen.customerNumberInput.setText("9988776655");
        screen.findViewById(R.id.fetch_bill).performClick();
        assertEquals("Bill Details", awaitAlert().mTitleText);
        screen.rechargeButton.performClick();
        confirmWithMpin("1234");
        assertEquals("Bill Payment Successful", awaitAlert().mTitleText);

        // The same account is entered again with the amount typed by hand, skipping the fetch, and
        // the backend still refuses it.
        screen.accountNumberIdInput.setText("7001234567");
        screen.customerNumberInput.setText("9988776655");
        screen.amountInput.setText("1180");
        screen.rechargeButton.performClick();
        confirmWithMpin("1234");
        assertEquals("Bill already paid", awaitAlert().mContentText);
        // The balance is still the figure left by the first payment, so the refused one debited
        // nothing.
        assertEquals("3825.90", Backend.server().balance1("9876500001"));
    }

    @Test
    public void electricityBillValueIsFetchedAndPaid() {
        ElectActivity screen = open(ElectActivity.class, AppConstants.ELECTRICITY_BILL_TITLE, "BESCOM", "BESCOM Electricity");
        screen.accountNumberIdInput.setText("1234567890");
        screen.customerNumberInput.setText("9988776655");
        // The view-bill icon is there for BESCOM, the one operator it fetches a bill for.
        assertEquals(View.VISIBLE, screen.viewBillIcon.getVisibility());
        screen.viewBillIcon.performClick();
        // The icon's fetch fills the amount asynchronously, so the test waits for the text instead
        // of an alert.
        Backend.idleUntil(() -> screen.amountInput.getText().toString().equals("1450.00"));

        screen.rechargeButton.performClick();
        confirmWithMpin("1234");
        SweetAlertDialog done = awaitAlert();
        assertEquals("Bill Payment Successful", done.mTitleText);
        // 5000.00 less 3553.63 means 1446.37 was debited for the 1450.00 bill.
        Backend.idleUntil(() -> screen.balanceText.getText().toString().equals("W1 \u20b9 3553.63"));
    }

    @Test
    public void walletTopUp() {
        WalletTopupActivity screen = open(WalletTopupActivity.class, AppConstants.WALLET_TOPUP_TITLE, "PTM", "Paytm Wallet");
        screen.numberInput.setText("9988776655");
        screen.amountInput.setText("500");
        screen.findViewById(R.id.recharge).performClick();
        confirmWithMpin("1234");

        SweetAlertDialog done = awaitAlert();
        assertEquals("Recharge Successful", done.mTitleText);
        assertTrue(done.mContentText, done.mContentText.endsWith("\u20b9 500.00 to 9988776655 (Paytm Wallet) Success"));
        // The wallet falls by 497.50, which is 500 less 2.50 (0.5 %), taking it from 5000.00 to
        // 4502.50.
        assertEquals("W1 \u20b9 4502.50", screen.balanceText.getText().toString());
    }
}
