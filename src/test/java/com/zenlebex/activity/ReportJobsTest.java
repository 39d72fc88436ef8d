/*
 * Checks each report screen by first creating transactions through the app's own request classes,
 * then opening the screen under Robolectric and reading rows back from its sticky-header list.
 * setUp starts Backend and logs in RETAILER before every test, and a test that acts as another
 * account calls Backend.login again itself. Transactions must be made before a screen is opened,
 * because setup() runs the screen's lifecycle and its first fetch at once. awaitList is the point
 * where a test waits: it idles until the adapter differs from the one passed in, so passing the
 * current adapter waits for a reload.
 */
package com.zenlebex.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlebex.R;
import com.zenlebex.support.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import unnamed.AppConstants;
import unnamed.AppDataStore;
import unnamed.DmrTransferRequester;
import unnamed.RechargeRequester;
import unnamed.StatusRequester;
import unnamed.SweetAlertDialog;

import static com.zenlebex.support.Screens.awaitAlert;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The report screens list what the stand-in server computed from transactions made
 * earlier in the test (recharges, a money transfer, a fund transfer, a refund).
 */
@RunWith(RobolectricTestRunner.class)
public class ReportJobsTest {
    /**
     * Account most tests act as; transfer always sends from it, and setUp logs it in.
     */
    static final String RETAILER = "9876500001";

    @Before
    public void setUp() {
        // Both calls must come before any screen is built, since the screens read the session and
        // request data as soon as they are created.
        Backend.start();
        Backend.login(RETAILER);
    }

    /** A mobile recharge through the app's recharge request; returns the server's transaction id. */
    static String recharge(String user, String op, String number, String amount) {
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.FROM_KEY, user);
        // The message has tilde-separated fields: command, operator code, customer number, amount
        // and the user's password as the server holds it now, so a recharge still works after that
        // password changes.
        params.put(AppConstants.MESSAGE_KEY, "MPS~" + op + "~" + number + "~" + amount + "~" + Backend.server().passwordOf(user));
        params.put(AppConstants.MPIN_KEY, Backend.server().mpinOf(user));
        // A one-slot array lets the callback hand its result out of the lambda; null means no
        // reply yet, which is the condition idleUntil waits on.
        String[] reply = new String[1];
        // On status "0" the reply is the server's response text; otherwise status and message are
        // joined so the assertion below prints the failure.
        RechargeRequester.getInstance(RuntimeEnvironment.getApplication()).sendRecharge(
                (status, message, details) -> reply[0] = "0".equals(status) ? details.response : status + " " + message,
                AppConstants.MY_APP_URL, params);
        Backend.idleUntil(() -> reply[0] != null);
        assertTrue(reply[0], reply[0].startsWith("Txn "));
        // Takes the text between the four-character "Txn " prefix and the first colon, so "Txn
        // 4711: done" yields "4711"; a reply with no colon makes substring throw.
        return reply[0].substring(4, reply[0].indexOf(':'));
    }

    /** A 1000.00 IMPS money transfer through the app's transfer request (the charge is 10.00). */
    static void transfer() {
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.FROM_KEY, RETAILER);
        params.put(AppConstants.MESSAGE_KEY, "DMRTransaction~9123400001~IMPS~1000~BN1002");
        // The beneficiary is sent apart from the message, as three tilde-separated fields.
        params.put(AppConstants.BENEFICIARY_KEY, "Arjun Nair~50100012345~HDFC0000240");
        // A literal MPIN, not read from the server as recharge does, so it only matches while the
        // retailer's MPIN is unchanged.
        params.put(AppConstants.MPIN_KEY, "1234");
        String[] reply = new String[1];
        DmrTransferRequester.getInstance(RuntimeEnvironment.getApplication()).sendRequest(
                (code, message) -> reply[0] = code, AppConstants.DMR_URL, params);
        Backend.idleUntil(() -> reply[0] != null);
        // This request reports success as "007", not "0" as the recharge and fund-transfer
        // requests do.
        assertEquals("007", reply[0]);
    }

    static <T extends Activity> T open(Class<T> screen) {
        // setup() drives create, start and resume, so the screen has already sent its first
        // request when this returns.
        return Robolectric.buildActivity(screen).setup().get();
    }

    static StickyListHeadersListView list(Activity screen) {
        return screen.findViewById(R.id.activity_stickylistheaders_listview);
    }

    /** Waits until the screen has put a new list adapter in place of before. */
    static StickyListHeadersAdapter awaitList(Activity screen, StickyListHeadersAdapter before) {
        // Checks both non-null and identity: null waits for the first adapter, while the current
        // adapter waits for the one that replaces it after a dispute or a date search.
        Backend.idleUntil(() -> list(screen).getAdapter() != null && list(screen).getAdapter() != before);
        return list(screen).getAdapter();
    }

    static View row(Activity screen, int position) {
        // Builds the row with no recycled view and the wrapped ListView as parent, so its text can
        // be read without the list being laid out.
        return list(screen).getAdapter().getView(position, null, list(screen).getWrappedList());
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Picks a date in the picker the view opens. */
    static void pickDate(Activity screen, int viewId, int year, int month, int day) {
        screen.findViewById(viewId).performClick();
        // The click must have shown a DatePickerDialog as the latest dialog, or the cast fails.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, so (2024, 0, 1) is shown as 01-01-2024.
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the dialog to close so the date listener has written the field before the
        // caller reads it.
        Backend.idleUntil(() -> !picker.isShowing());
    }

    @Test
    public void recentTransactionsListsTheLatestAndRegistersADispute() {
        recharge(RETAILER, "AT", "9000000001", "100");
        String jio = recharge(RETAILER, "JIO", "9000000002", "50");

        LastTransActivity screen = open(LastTransActivity.class);
        // Row 0 is the JIO recharge, the newer of the two, and its id is checked next.
        StickyListHeadersAdapter first = awaitList(screen, null);
        // Newest first: the two recharges of this test, then the two older ones of the data file.
        assertEquals(4, first.getCount());
        View top = row(screen, 0);
        assertTrue(text(top, R.id.summary).startsWith("Operator : Jio\nCustomer No : 9000000002\nAmount : \u20b9 50.00\nTrans ID : " + jio));
        assertEquals("Success", text(top, R.id.trans_status));

        // The search field filters this same adapter in place, so first drops to the one row with
        // that number; clearing it restores all four rows before the dispute tap.
        screen.searchField.setText("9000000001");
        assertEquals(1, first.getCount());
        screen.searchField.setText("");

        // Row 0 is again the JIO recharge, so the dispute confirmation names its id.
        row(screen, 0).findViewById(R.id.dispute).performClick();
        SweetAlertDialog done = awaitAlert();
        assertTrue(done.mContentTextView.getText().toString().startsWith("Dispute registered for " + jio));
        // A registered dispute reloads the list.
        awaitList(screen, first);
    }

    @Test
    public void transactionReportListsTheRowsBetweenTheChosenDates() {
        String airtel = recharge(RETAILER, "AT", "9000000001", "100");

        TransactionReportActivity screen = open(TransactionReportActivity.class);
        // The report opens on today's date, so only this test's recharge is listed.
        StickyListHeadersAdapter today = awaitList(screen, null);
        assertEquals(1, today.getCount());
        View top = row(screen, 0);
        // Airtel pays 2.50 %: the server debits 97.50 and keeps the balance after it.
        assertEquals("Operator : Airtel\nCustomer Number : 9000000001\nAmount : \u20b9 100.00\nNet Amount : \u20b9 97.50"
                + "\nCommission : \u20b9 2.50\nTrans ID : " + airtel, text(top, R.id.summary));
        // The balance column shows the server's first-wallet balance after the 97.50 debit.
        assertEquals("\u20b9 " + Backend.server().balance1(RETAILER), text(top, R.id.balance));

        // Moving the start date back to 1 Jan 2024 and searching widens the list to 3 rows:
        // today's row plus the two earlier rows already held in the server data.
        pickDate(screen, R.id.inputDate1, 2024, 0, 1);
        assertEquals("01-01-2024", ((TextView) screen.findViewById(R.id.inputDate1)).getText().toString());
        screen.findViewById(R.id.icon_search).performClick();
        assertEquals(3, awaitList(screen, today).getCount());
    }

    @Test
    public void dmrReportListsTheTransferAndOpensItsDetails() {
        transfer();

        DMRTransactionReportActivity screen = open(DMRTransactionReportActivity.class);
        assertEquals(1, awaitList(screen, null).getCount());
        View top = row(screen, 0);
        // Tapping the row starts the details screen; its intent is taken from the shadow and used
        // to build that screen, since Robolectric does not launch it.
        list(screen).getWrappedList().performItemClick(top, 0, 0);
        Intent details = shadowOf(screen).getNextStartedActivity();
        TransactionDetailsActivity detailScreen = Robolectric.buildActivity(TransactionDetailsActivity.class, details).setup().get();
        String shown = ((TextView) detailScreen.findViewById(R.id.details)).getText().toString();
        // The charge is 1 % with a minimum of 10.00; the balance is the agent's after the debit.
        assertTrue(shown, shown.contains("Receiver : Arjun Nair\nA/C No. : 50100012345\nAmount : \u20b9 1000.00"
                + "\nNet Amount : \u20b9 1010.00\nCharges : \u20b9 10.00\nBalance : \u20b9 " + Backend.server().balance1(RETAILER)));
        assertTrue(shown, shown.contains("Transaction Status : Success"));

        // A pull with a number too short to search sends nothing and stops the spinner.
        screen.searchNumberField.setText("98765");
        // Turns the spinner on first, as a real pull would, so isRefreshing below proves the
        // screen turned it off.
        screen.refreshLayout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) ReflectionHelpers.getField(screen.refreshLayout, "mListener")).onRefresh();
        // The screen answers the short number with an alert, and this wait makes sure that has
        // happened before the spinner is checked.
        awaitAlert();
        assertFalse(screen.refreshLayout.isRefreshing());
    }

    @Test
    public void purchaseReportListsTheFundsReceived() {
        // Acts as the distributor so it can send funds down to 9876500003.
        Backend.login("9876500002");
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.FROM_KEY, "9876500002");
        // Sends 500 from the distributor to 9876500003, tagged with the wallet label that the
        // report later shows as its operator.
        params.put(AppConstants.MESSAGE_KEY, "TFR~9876500003~500~Wallet1");
        params.put(AppConstants.MPIN_KEY, "2468");
        String[] reply = new String[1];
        StatusRequester.getInstance(RuntimeEnvironment.getApplication()).sendRequest(
                (code, message) -> reply[0] = code, AppConstants.MY_APP_URL, params);
        Backend.idleUntil(() -> reply[0] != null);
        assertEquals("0", reply[0]);

        // Switches to the receiving account, whose purchase report lists funds received.
        Backend.login("9876500003");
        PurchaseReportActivity screen = open(PurchaseReportActivity.class);
        assertEquals(1, awaitList(screen, null).getCount());
        View top = row(screen, 0);
        assertTrue(text(top, R.id.summary), text(top, R.id.summary).startsWith(
                "Operator : Wallet1\nBy : Dev Distributors\nAmount : \u20b9 500.00"));
        // 700.00 is the receiver's balance after the 500.00 credit.
        assertEquals("\u20b9 700.00", text(top, R.id.balance));
    }

    @Test
    public void refundReportListsTheRefundedRecharge() {
        recharge(RETAILER, "AT", "9000000001", "100");
        String refunded = recharge(RETAILER, "VF", "9000000003", "200");
        // refund reports true when the server refunded the transaction; only that recharge is
        // listed, so the report has one row although two recharges were made.
        assertTrue(Backend.server().refund(refunded));

        RefundReportActivity screen = open(RefundReportActivity.class);
        assertEquals(1, awaitList(screen, null).getCount());
        View top = row(screen, 0);
        assertEquals("Operator : Vodafone\nBy : Admin\nAmount : \u20b9 200.00\nTrans ID : " + refunded, text(top, R.id.summary));
        assertEquals("Refunded", text(top, R.id.trans_status));
    }

    @Test
    public void dailyStatementSumsTodaysRechargesAndRefunds() {
        recharge(RETAILER, "AT", "9000000001", "100");
        assertTrue(Backend.server().refund(recharge(RETAILER, "JIO", "9000000002", "50")));

        DailyActivity screen = open(DailyActivity.class);
        // The account panel turns visible once the statement has loaded, so its fields are read
        // only after that.
        Backend.idleUntil(() -> screen.accountLayout.getVisibility() == View.VISIBLE);
        assertEquals("Ravi Stores ( " + RETAILER + " )", screen.userView.getText().toString());
        // The opening balance is from before today's activity, so the recharges and refund below
        // do not change it.
        assertEquals("\u20b9 5000.00", screen.openingBalanceView.getText().toString());
        // 97.50 + 49.00 debited, 49.00 refunded.
        assertEquals("\u20b9 146.50", screen.totalRechargeView.getText().toString());
        assertEquals("\u20b9 49.00", screen.addOldRefundView.getText().toString());
        // 5000.00 - 146.50 + 49.00 = 4902.50.
        assertEquals("\u20b9 4902.50", screen.closingBalanceView.getText().toString());
    }

    @Test
    public void dailyStatementShowsTodaysWalletRechargesCommissionAndSurcharge() {
        recharge(RETAILER, "AT", "9000000001", "100");
        recharge(RETAILER, "JIO", "9000000002", "50");
        transfer();

        DailyActivity screen = open(DailyActivity.class);
        Backend.idleUntil(() -> screen.accountLayout.getVisibility() == View.VISIBLE);
        // 5000.00 less 97.50 and 49.00 for the recharges and 1010.00 for the transfer.
        assertEquals("3843.50", screen.mainBalanceView.getText().toString());
        // Sums the face values 100 + 50; the transfer is not counted here.
        assertEquals("\u20b9 150.00", screen.rechargeView.getText().toString());
        // Airtel pays 2.50 %, Jio 2.00 %; the transfer paid a 10.00 charge.
        assertEquals("\u20b9 3.50", screen.commissionView.getText().toString());
        assertEquals("\u20b9 10.00", screen.surchargeView.getText().toString());
    }

    @Test
    public void commissionReportSumsEachOperatorOverThePickedDates() {
        recharge(RETAILER, "AT", "9000000001", "100");
        recharge(RETAILER, "JIO", "9000000002", "50");
        recharge(RETAILER, "AT", "9000000003", "200");

        CommReportActivity screen = open(CommReportActivity.class);
        StickyListHeadersAdapter today = awaitList(screen, null);
        // Two rows for three recharges, because sales are grouped by operator.
        assertEquals(2, today.getCount());
        // One row per operator: Airtel's two sales summed (2.50 %), then Jio's (2.00 %).
        assertEquals("Operator : Airtel\nCustomer Number : \nAmount : \u20b9 300.00\nNet Amount : \u20b9 292.50"
                + "\nCommission : \u20b9 7.50\nTrans ID : ", text(row(screen, 0), R.id.summary));
        assertTrue(text(row(screen, 1), R.id.summary).startsWith("Operator : Jio\nCustomer Number : \nAmount : \u20b9 50.00"));

        pickDate(screen, R.id.inputDate1, 2024, 0, 1);
        pickDate(screen, R.id.inputDate2, 2024, 0, 11);
        // The second date field uses a spaced "dd - MM - yyyy" format, unlike the first field's
        // "01-01-2024".
        assertEquals("11 - 01 - 2024", ((TextView) screen.findViewById(R.id.inputDate2)).getText().toString());
        screen.findViewById(R.id.icon_search).performClick();
        // Only the data file's Airtel sale of 01-10-2024 lies in the range.
        assertEquals(1, awaitList(screen, today).getCount());
        assertTrue(text(row(screen, 0), R.id.summary).startsWith("Operator : Airtel\nCustomer Number : \nAmount : \u20b9 199.00"));
    }

    @Test
    public void myCommissionListsEachOperatorsRate() {
        MyCommActivity screen = open(MyCommActivity.class);
        StickyListHeadersAdapter rates = awaitList(screen, null);
        assertEquals("Airtel", text(row(screen, 0), R.id.operator));
        assertEquals("2.50 %", text(row(screen, 0), R.id.commission));
        // All rates are counted before filtering, so the check shows the search both kept matches
        // and removed other rows.
        int all = rates.getCount();
        // A lower-case query must still match, so the filter ignores case.
        screen.searchField.setText("vodafone");
        assertTrue(rates.getCount() > 0 && rates.getCount() < all);
    }

    @Test
    public void retailerWiseSaleSumsEachChildsSales() {
        // recharge reads the child's password and MPIN from the server, so it works whichever
        // account is logged in.
        recharge("9876500003", "AT", "9000000004", "100");
        recharge("9876500003", "JIO", "9000000005", "50");
        // The child's sales are viewed by its parent distributor: 100 + 50 gives 150.00 over 2
        // transactions.
        Backend.login("9876500002");

        RetailerWiseActivity screen = open(RetailerWiseActivity.class);
        assertEquals(1, awaitList(screen, null).getCount());
        View child = row(screen, 0);
        assertEquals("Chetan Mobiles", text(child, R.id.name));
        assertEquals("\u20b9 150.00", text(child, R.id.amount));
        assertTrue(text(child, R.id.summary).contains("Transactions : 2"));
    }

    @Test
    public void accountSearchRefusesAnEmptySearchAndListsTheNumbersTransactions() {
        recharge(RETAILER, "AT", "9000000001", "100");
        recharge(RETAILER, "JIO", "9000000002", "50");
        recharge(RETAILER, "VF", "9000000001", "30");

        SearchACNOReportActivity screen = open(SearchACNOReportActivity.class);
        // Searching with an empty field must refuse with an alert rather than send a request.
        screen.findViewById(R.id.icon_search).performClick();
        assertEquals(screen.getString(R.string.errror_pls_search), awaitAlert().mContentTextView.getText().toString());

        ((EditText) screen.findViewById(R.id.inputsearch)).setText("9000000001");
        screen.findViewById(R.id.icon_search).performClick();
        // Two of the three recharges used this number, listed newest first, so the 30.00 recharge
        // is row 0.
        assertEquals(2, awaitList(screen, null).getCount());
        assertTrue(text(row(screen, 0), R.id.summary).startsWith("Operator : Vodafone\nCustomer Number : 9000000001"));
        assertTrue(text(row(screen, 1), R.id.summary).startsWith("Operator : Airtel\nCustomer Number : 9000000001"));
    }

    @Test
    public void transactionIdSearchRefusesAnEmptyIdAndShowsTheTransaction() {
        recharge(RETAILER, "AT", "9000000001", "100");
        String jio = recharge(RETAILER, "JIO", "9000000002", "50");

        TransIDActivity screen = open(TransIDActivity.class);
        // An empty id is refused with an alert before any request is sent.
        screen.findViewById(R.id.icon_search).performClick();
        assertEquals(screen.getString(R.string.errror_pls_transid), awaitAlert().mContentTextView.getText().toString());

        ((EditText) screen.findViewById(R.id.inputsearch)).setText(jio);
        screen.findViewById(R.id.icon_search).performClick();
        // A matching id gives exactly one row, the JIO recharge whose id was searched for.
        assertEquals(1, awaitList(screen, null).getCount());
        assertTrue(text(row(screen, 0), R.id.summary).startsWith("Operator : Jio\nCustomer No : 9000000002\nAmount : \u20b9 50.00\nTrans ID : " + jio));
    }
}
