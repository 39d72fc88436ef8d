/*
 * Drives the recharge screens through the test backend: operator choice, prepaid, postpaid and DTH
 * payments, a customer lookup by OTP, R-offers and the plan page. open builds a screen from an
 * intent carrying the title, operator code and name extras, and BillJobsTest reuses it. tap sends
 * a real touch so list rows react as they would to a finger. Waiting goes through
 * Backend.idleUntil, and alerts are read with awaitAlert.
 */
package com.zenlebex.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zenlebex.R;
import com.zenlebex.support.Backend;

import java.io.IOException;
import java.net.ServerSocket;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppConstants;
import unnamed.AppDataStore;
import unnamed.RecentAdapter;
import unnamed.SweetAlertDialog;

import static com.zenlebex.support.Screens.awaitAlert;
import static com.zenlebex.support.Screens.confirmWithMpin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choose an operator, recharges, Jio details, R-offers, plan page, postpaid, DTH. */
@RunWith(RobolectricTestRunner.class)
public class RechargeJobsTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.login("9876500001");
        // The operator store is static, so it is emptied to keep operators from an earlier test
        // out of this one.
        AppDataStore.operators.clear();
    }

    /**
     * A null code or name is passed through as an extra, which the no-operator check relies on.
     * The screen is built and set up through resume.
     */
    static <T extends Activity> T open(Class<T> screen, String title, String code, String name) {
        Intent intent = new Intent().putExtra(AppConstants.TYPE_KEY, title)
                .putExtra(AppConstants.OP_CODE_KEY, code).putExtra(AppConstants.OP_NAME_KEY, name);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A finger's tap on a row of a list. */
    static void tap(View row) {
        // Down and up share the same down time, with the up 50 ms later, so the pair reads as a
        // short tap and not a long press.
        long t = SystemClock.uptimeMillis();
        // getX and getY are relative to the parent, so the centre is worked out in the list's own
        // coordinates and the events go to the list, which routes them to the row.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        View list = (View) row.getParent();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void choosingAnOperatorOpensItsServiceScreen() {
        OperatorsActivity screen = open(OperatorsActivity.class, AppConstants.MOBILE_RECHARGE_TITLE, null, null);
        GridView grid = screen.findViewById(R.id.gridview);
        // Eight operators from the backend must fill the grid before any click.
        Backend.idleUntil(() -> grid.getAdapter().getCount() == 8);

        // Position 1 is the second tile; its code, name and icon travel to the prepaid screen as
        // extras.
        grid.performItemClick(null, 1, 1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PrepaidActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("JIO", next.getStringExtra(AppConstants.OP_CODE_KEY));
        assertEquals("Jio", next.getStringExtra(AppConstants.OP_NAME_KEY));
        // The icon URL points at the local test backend's address.
        assertTrue(next.getStringExtra(AppConstants.OP_ICON_KEY).startsWith("http://127.0.0.1"));
    }

    @Test
    public void prepaidRechargeDebitsTheWalletAndListsIt() {
        PrepaidActivity screen = open(PrepaidActivity.class, AppConstants.MOBILE_RECHARGE_TITLE, "AT", "Airtel");
        screen.numberInput.setText("9988776655");
        screen.amountInput.setText("100");
        screen.findViewById(R.id.recharge).performClick();
        confirmWithMpin("1234");

        SweetAlertDialog done = awaitAlert();
        assertEquals("Recharge Successful", done.mTitleText);
        assertTrue(done.mContentText, done.mContentText.endsWith("\u20b9 100.00 to 9988776655 (Airtel) Success"));
        // 100 less the operator's 2.5 % commission.
        Backend.idleUntil(() -> screen.balanceText.getText().toString().equals("W1 \u20b9 4902.5"));
        // The recent list refreshes after the payment, so the test waits until its first row holds
        // the number just recharged.
        Backend.idleUntil(() -> screen.lastTenAdapter != null
                && ((RecentAdapter) screen.lastTenAdapter).recharges.get(0).getCustomerNumber().equals("9988776655"));
    }

    @Test
    public void wrongMpinFailsAndEmptyNumberIsRefused() {
        PrepaidActivity screen = open(PrepaidActivity.class, AppConstants.MOBILE_RECHARGE_TITLE, "AT", "Airtel");
        // The number is left empty: the inline error shows and no dialog, not even a progress one,
        // opens.
        screen.amountInput.setText("100");
        screen.findViewById(R.id.recharge).performClick();
        TextView numberError = screen.findViewById(R.id.errorprepaidNumber);
        assertEquals(screen.getString(R.string.err_msg_number), numberError.getText().toString());
        assertNull(ShadowDialog.getLatestDialog());

        screen.numberInput.setText("9988776655");
        screen.findViewById(R.id.recharge).performClick();
        // A wrong MPIN is refused, and the backend balance still reads 5000.00, so nothing was
        // debited.
        confirmWithMpin("9999");
        assertEquals("Invalid MPIN", awaitAlert().mContentText);
        assertEquals("5000.00", Backend.server().balance1("9876500001"));

        // Opened with no operator, the screen asks for one again.
        PrepaidActivity noOperator = open(PrepaidActivity.class, AppConstants.MOBILE_RECHARGE_TITLE, null, "Airtel");
        noOperator.numberInput.setText("9988776655");
        noOperator.amountInput.setText("100");
        noOperator.findViewById(R.id.recharge).performClick();
        assertEquals(screen.getString(R.string.select_op_again), awaitAlert().mContentText);

        // With no server to answer, the recharge still ends in a message.
        try (ServerSocket gone = new ServerSocket(0)) {
            // Binding port 0 gets a free port, and the socket closes when the try ends. The URL
            // then points at a port with no listener, so the request fails without any HTTP
            // response and gives the internal-error message. MY_APP_URL is static, so the change
            // holds for the rest of this test.
            AppConstants.MY_APP_URL = "http://127.0.0.1:" + gone.getLocalPort() + "/myapp/Default.aspx";
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        // The same screen still holds the number and amount from the failed try, so only the MPIN
        // is entered again.
        screen.findViewById(R.id.recharge).performClick();
        confirmWithMpin("1234");
        Backend.idleUntil(() -> AppConstants.INTERNAL_ERROR_MESSAGE.equals(awaitAlert().mContentText));
    }

    @Test
    public void jioDetailsByOtp() {
        // The number to look up travels in the operator-name extra.
        JioDetailsCheckActivity screen = Robolectric.buildActivity(JioDetailsCheckActivity.class,
                new Intent().putExtra(AppConstants.OP_NAME_KEY, "9000011111")).setup().get();
        screen.findViewById(R.id.btn_sendotp).performClick();
        assertEquals("OTP sent to 9000011111", awaitAlert().mContentText);
        assertEquals(View.VISIBLE, screen.otpLayout.getVisibility());

        // The OTP is taken from what the backend last issued, so the test never needs to know its
        // value.
        screen.otpField.setText(Backend.lastOtp());
        screen.findViewById(R.id.btn_add).performClick();
        // Once the OTP checks out, the details card appears with the customer's name.
        Backend.idleUntil(() -> screen.findViewById(R.id.card_view).getVisibility() == View.VISIBLE);
        assertEquals("Name : Meena Rao", screen.customerNameView.getText().toString());
    }

    @Test
    public void rOfferFillsTheAmount() {
        PrepaidActivity prepaid = open(PrepaidActivity.class, AppConstants.MOBILE_RECHARGE_TITLE, "AT", "Airtel");
        prepaid.numberInput.setText("9988776655");
        // The offers screen is only started, not shown, so the test builds it itself from the
        // captured intent.
        prepaid.findViewById(R.id.mdi_roffer).performClick();
        Intent offers = shadowOf(prepaid).getNextStartedActivity();
        MplanOffersActivity screen = Robolectric.buildActivity(MplanOffersActivity.class, offers).setup().get();
        RecyclerView list = screen.findViewById(R.id.activity_listview);
        // Two offers come back, and the test waits for both rows to be laid out before tapping.
        Backend.idleUntil(() -> list.getAdapter() != null && list.getChildCount() == 2);

        // Tapping the second row writes its amount, 299, straight into the prepaid screen's field
        // and closes the offers screen.
        tap(list.getChildAt(1));
        assertEquals("299", prepaid.amountInput.getText().toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void planPageShowsTheOperatorsPlans() {
        // Here the name extra carries the subscriber number. The plan page renders the plans as
        // HTML into its web view, read back through the shadow's last loaded data.
        OffersActivity screen = open(OffersActivity.class, AppConstants.DTH_RECHARGE_TITLE, "ATV", "3001234567");
        Backend.idleUntil(() -> shadowOf(screen.webView).getLastLoadData() != null);
        assertTrue(shadowOf(screen.webView).getLastLoadData().data.contains("Monthly = \u20b9 410.00"));

        // A second operator's page shows plan information lines rather than monthly prices.
        OffersActivity tataSky = open(OffersActivity.class, AppConstants.DTH_RECHARGE_TITLE, "TS", "1012345678");
        Backend.idleUntil(() -> shadowOf(tataSky.webView).getLastLoadData() != null);
        assertTrue(shadowOf(tataSky.webView).getLastLoadData().data.contains("Plan Info = Hindi Basic, 180 channels"));
    }

    @Test
    public void postpaidBillIsPaidForTheNumber() {
        PostpaidActivity screen = open(PostpaidActivity.class, AppConstants.POSTPAID_BILL_TITLE, "APOS", "Airtel Postpaid");
        screen.numberInput.setText("9876512345");
        screen.amountInput.setText("350");
        screen.findViewById(R.id.recharge).performClick();
        confirmWithMpin("1234");

        SweetAlertDialog done = awaitAlert();
        assertEquals("Bill Payment Successful", done.mTitleText);
        assertTrue(done.mContentText, done.mContentText.endsWith("\u20b9 350.00 to 9876512345 (Airtel Postpaid) Success"));
    }

    @Test
    public void dthRechargeAndCustomerInfo() {
        DthActivity screen = open(DthActivity.class, AppConstants.DTH_RECHARGE_TITLE, "TS", "Tata Sky");
        screen.numberInput.setText("1012345678");
        screen.amountInput.setText("300");
        screen.customerNumberInput.setText("9988776655");
        screen.findViewById(R.id.recharge).performClick();
        confirmWithMpin("1234");
        assertEquals("Recharge Successful", awaitAlert().mTitleText);

        screen.numberInput.setText("1012345678");
        // With the subscriber number entered, the browse-plan icon fetches the customer's details
        // into a card.
        screen.findViewById(R.id.mdi_browseplan).performClick();
        Backend.idleUntil(() -> screen.findViewById(R.id.card_view).getVisibility() == View.VISIBLE);
        assertEquals("Name : Anil Sharma", screen.customerNameText.getText().toString());
        // The subscriber's balance grew by the recharge: 120.50 + 300.
        assertEquals("=> Balance (\u20b9) : 420.50", screen.planBalanceText.getText().toString());
    }
}
