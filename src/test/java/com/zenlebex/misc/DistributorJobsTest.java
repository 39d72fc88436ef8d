/*
 * Robolectric tests of the distributor's screens against the fake Backend, logged in as
 * distributor 9876500002 with MPIN 2468: the home fragment, creating a downline user, the user
 * list, balance transfer and the daily statement. The send helper posts an MPIN request straight
 * through StatusRequester to set up server state that a screen then shows. A further test sends
 * replies through the three shared request singletons at once and checks that each listener gets
 * its own reply.
 */
package com.zenlebex.misc;

import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zenlebex.R;
import com.zenlebex.activity.CreateUsersActivity;
import com.zenlebex.activity.CustomMain;
import com.zenlebex.activity.DailyActivity;
import com.zenlebex.activity.PaymentTransferActivity;
import com.zenlebex.activity.UserListActivity;
import com.zenlebex.home.HomeTest;
import com.zenlebex.support.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import unnamed.AppConstants;
import unnamed.ApiRequestManager;
import unnamed.AppDataStore;
import unnamed.DistHomeFragment;
import unnamed.LedgerRequest;
import unnamed.ResponseListener;
import unnamed.StatusRequester;
import unnamed.SweetAlertDialog;

import java.util.HashMap;
import java.util.Map;

import static com.zenlebex.support.Screens.awaitAlert;
import static com.zenlebex.support.Screens.submitMpin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The dealer home, create a downline user, user list, transfer balance to a downline user, statement. */
@RunWith(RobolectricTestRunner.class)
public class DistributorJobsTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.login("9876500002");
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void homeShowsTheCardAndFiveTilesBelowTheNotice() {
        CustomMain home = HomeTest.open(HomeTest.DISTRIBUTOR);
        DistHomeFragment fragment = (DistHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.rootLayout);
        NavigationView nav = home.findViewById(R.id.nav_view);
        // The distributor's menu has the retailer-wise item and lacks the Last25 item.
        assertNotNull(nav.getMenu().findItem(R.id.nav_retailer_wise));
        assertNull(nav.getMenu().findItem(R.id.nav_Last25));
        String closing = "\u20b9 " + Backend.server().balance1(HomeTest.DISTRIBUTOR);
        // The card values, the notice and the tiles load separately, so the test waits for all
        // three.
        Backend.idleUntil(() -> fragment.closingValue.getText().toString().equals(closing)
                && fragment.marqueeText.getVisibility() == View.VISIBLE && fragment.gridView.getChildCount() > 0);
        // With no movement today the opening balance equals the closing one and purchase and
        // transfer stay at zero.
        assertEquals(closing, fragment.openingValue.getText().toString());
        assertEquals("\u20b9 0.00", fragment.purchaseValue.getText().toString());
        assertEquals("\u20b9 0.00", fragment.transferValue.getText().toString());
        // The notice keeps to its bar; the card and the grid of tiles share the rest of the screen.
        View card = (View) fragment.closingValue.getParent().getParent();
        assertTrue(fragment.marqueeText.getHeight() < card.getHeight());
        // The notice, card and grid are stacked and fill the root view exactly, with no gap or
        // overflow.
        assertEquals(fragment.rootView.getHeight(), fragment.marqueeText.getHeight() + card.getHeight() + fragment.gridView.getHeight());
        assertEquals(5, fragment.gridView.getAdapter().getCount());
        // The first row of tiles must fit inside the grid's height, not be cut off.
        assertTrue(fragment.gridView.getChildAt(0).getBottom() <= fragment.gridView.getHeight());
        GridView grid = fragment.gridView;
        Class<?>[] screens = {CreateUsersActivity.class, UserListActivity.class, PaymentTransferActivity.class, DailyActivity.class};
        for (int i = 0; i < screens.length; i++) {
            // Only the first four of the five tiles are tapped; tile i must start screens[i], and
            // no row view is needed.
            grid.performItemClick(null, i, 0);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void createdUserCanLogIn() {
        CreateUsersActivity screen = Robolectric.buildActivity(CreateUsersActivity.class).setup().get();
        // An empty form must show the name error and open no dialog, so the MPIN prompt is never
        // reached.
        screen.findViewById(R.id.btn_add).performClick();
        TextView nameError = screen.findViewById(R.id.errorinputUserName);
        assertEquals(View.VISIBLE, nameError.getVisibility());
        assertNull(ShadowDialog.getLatestDialog());

        ((EditText) screen.findViewById(R.id.input_username)).setText("Asha Stores");
        ((EditText) screen.findViewById(R.id.input_number)).setText("9811122233");
        ((EditText) screen.findViewById(R.id.input_address)).setText("4 Park Street");
        ((EditText) screen.findViewById(R.id.input_whatsapp)).setText("9811122233");
        ((EditText) screen.findViewById(R.id.input_email)).setText("asha@example.com");
        screen.findViewById(R.id.btn_add).performClick();
        submitMpin("2468");
        SweetAlertDialog reply = awaitAlert();
        // Alert type 2 is the success reply.
        assertEquals(2, reply.mAlertType);
        // Logging in with the new mobile is the proof that the account was created.
        Backend.login("9811122233");
    }

    @Test
    public void userListShowsTheDownlineAndSearchNarrowsIt() {
        // Fields follow the action in this order, joined by "~": name, mobile, email, address, two
        // empty fields, then the WhatsApp number.
        send(AppConstants.REG_ACTION + "~Asha Stores~9811122233~asha@example.com~4 Park Street~~~9811122233");
        UserListActivity screen = Robolectric.buildActivity(UserListActivity.class).setup().get();
        StickyListHeadersListView list = screen.findViewById(R.id.activity_stickylistheaders_listview);
        // Two rows: the existing downline user 9876500003 and the user just created.
        Backend.idleUntil(() -> list.getAdapter() != null && list.getListChildCount() == 2);
        assertEquals("9876500003", AppDataStore.userList.get(0).getMobile());
        assertEquals("200.00", AppDataStore.userList.get(0).getBalance());
        screen.findViewById(R.id.search_btn).performClick();
        ((EditText) screen.findViewById(R.id.search_field)).setText("asha");
        Backend.idleUntil(() -> list.getListChildCount() == 1);
        TextView row = list.getListChildAt(0).findViewById(R.id.mob);
        assertEquals("9811122233", row.getText().toString());
        // Clearing the search must bring both users back.
        screen.findViewById(R.id.search_x).performClick();
        Backend.idleUntil(() -> list.getListChildCount() == 2);
    }

    @Test
    public void transferDebitsTheChosenWalletAndCreditsTheChild() {
        Intent intent = new Intent().putExtra(AppConstants.USERNAME_KEY, "9876500003");
        // The USERNAME_KEY extra prefills the number field with the child's mobile.
        PaymentTransferActivity screen = Robolectric.buildActivity(PaymentTransferActivity.class, intent).setup().get();
        assertEquals("9876500003", screen.numberInput.getText().toString());
        // w2 picks the second wallet, so the check reads balance2 on both accounts and the child's
        // balance2 becomes exactly 500.00.
        screen.findViewById(R.id.w2).performClick();
        screen.amountInput.setText("500");
        screen.findViewById(R.id.btn_add).performClick();
        submitMpin("2468");
        awaitAlert(2);
        assertEquals("9500.00", Backend.server().balance2("9876500002"));
        assertEquals("500.00", Backend.server().balance2("9876500003"));
    }

    /** Sends one of the distributor's MPIN requests as its screen does, and waits for success. */
    private static void send(String message) {
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.FROM_KEY, "9876500002");
        params.put(AppConstants.MESSAGE_KEY, message);
        params.put(AppConstants.MPIN_KEY, "2468");
        // An array lets the lambda store the reply code; the wait ends only on "0", the success
        // code.
        String[] code = new String[1];
        StatusRequester.getInstance(RuntimeEnvironment.getApplication()).sendRequest((c, m) -> code[0] = c,
                AppConstants.MY_APP_URL, params);
        Backend.idleUntil(() -> "0".equals(code[0]));
    }

    @Test
    public void sharedRequestersAnswerEachCallerItsOwnReply() {
        // Six requests go out without waiting, two through each shared requester, one valid and
        // one not; sent[i / 2][i % 2] picks the pair and the member, so i = 3 sends "NoSuch"
        // through StatusRequester.
        String[] replies = new String[6];
        int[] count = new int[1];
        String[][] sent = {{AppConstants.DIS_SUMMARY_ACTION, "NoSuch"}, {"FrgtPin", "NoSuch"},
                {AppConstants.SENDER_VAL_ACTION + "~RM1001~0~0", AppConstants.SENDER_VAL_ACTION + "~RM9~0~0"}};
        for (int i = 0; i < 6; i++) {
            int n = i;
            // Each listener writes only its own slot, so a reply handed to the wrong caller would
            // show up in the wrong slot.
            ResponseListener listener = (c, m) -> { replies[n] = c + " " + m; count[0]++; };
            Map<String, String> params = new HashMap<>();
            params.put(AppConstants.FROM_KEY, "9876500002");
            params.put(AppConstants.MESSAGE_KEY, sent[i / 2][i % 2]);
            if (i < 2) {
                LedgerRequest.getInstance(RuntimeEnvironment.getApplication()).sendRequest(listener, AppConstants.MY_APP_URL, params);
            } else if (i < 4) {
                StatusRequester.getInstance(RuntimeEnvironment.getApplication()).sendRequest(listener, AppConstants.MY_APP_URL, params);
            } else {
                // The sender validation requests go to the DMR URL rather than the app URL.
                ApiRequestManager.getInstance(RuntimeEnvironment.getApplication()).sendRequest(listener, AppConstants.DMR_URL, params);
            }
        }
        // The count goes up once per reply, so all six must arrive before any reply is checked.
        Backend.idleUntil(() -> count[0] == 6);
        assertEquals("0 Summary", replies[0]);
        assertEquals("1 Invalid request", replies[1]);
        assertTrue(replies[2], replies[2].startsWith("0 Your password has been sent"));
        assertEquals("1 Invalid request", replies[3]);
        // RM1001 exists but OTP "0" is wrong, while RM9 is not a known sender, so the two replies
        // differ.
        assertEquals("ERR Invalid OTP", replies[4]);
        assertEquals("ERR Remitter not found", replies[5]);
    }

    @Test
    public void statementShowsTodaysTransferToTheChild() {
        // A transfer of 500 from Wallet1 to the child is posted first, so today's statement has a
        // movement to show.
        send(AppConstants.TFR_ACTION + "~9876500003~500~Wallet1");

        DailyActivity screen = Robolectric.buildActivity(DailyActivity.class).setup().get();
        // The account section is made visible only once the statement has loaded.
        Backend.idleUntil(() -> screen.accountLayout.getVisibility() == View.VISIBLE);
        assertEquals("\u20b9 50000.00", screen.openingBalanceView.getText().toString());
        assertEquals("\u20b9 500.00", screen.balanceTransferView.getText().toString());
        // The closing balance is the opening 50000.00 minus the 500.00 transferred: 49500.00.
        assertEquals("\u20b9 49500.00", screen.closingBalanceView.getText().toString());
    }
}
