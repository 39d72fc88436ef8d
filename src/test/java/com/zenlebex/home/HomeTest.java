/*
 * Checks the home shell and the account jobs behind its drawer and grid, as a retailer and as a
 * distributor. open repeats the two-pass start the app makes after a login: a first CustomMain
 * loads banners and operators, finishes, and starts itself again, and tests drive the second
 * instance built from that restart intent. Because AppDataStore's lists and
 * AppConstants.retryEnabled are static and outlive activities, open resets them before each start.
 * Actions are fired through the NavigationView menu or grid clicks, and results are read from the
 * latest dialog, toasts, SweetAlert text, started intents or SessionPrefs.
 */
package com.zenlebex.home;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.zenlebex.R;
import com.zenlebex.activity.AboutUsActivity;
import com.zenlebex.activity.ChangePasswordActivity;
import com.zenlebex.activity.ContactUsActivity;
import com.zenlebex.activity.CustomMain;
import com.zenlebex.activity.LastTransActivity;
import com.zenlebex.activity.OperatorsActivity;
import com.zenlebex.activity.PanActivity;
import com.zenlebex.activity.PaymentReqActivity;
import com.zenlebex.instantpaydmr.activity.MoneyTransferActivity;
import com.zenlebex.support.Backend;
import com.zenlebex.support.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import ss.com.bannerslider.banners.RemoteBanner;

import unnamed.AppConstants;
import unnamed.AppDataStore;
import unnamed.DistHomeFragment;
import unnamed.RechargesFragment;
import unnamed.SessionPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home shell and its account jobs (as a Retailer and as a Distributor; the dealer home is in DistributorJobsTest),
 * driven through CustomMain and its fragments against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    static final String RETAILER = "9876500001";
    public static final String DISTRIBUTOR = "9876500002";

    /**
     * Opens the home screen as the app does after a login: the first pass loads banners and
     * operators and restarts itself into the role's home.
     */
    public static CustomMain open(String user) {
        // Starts the server and session before the first CustomMain is built, since that screen
        // loads from them when it is created.
        Backend.start();
        Backend.login(user);
        AppConstants.retryEnabled = true;
        // Empty lists force the first pass to fetch again; lists left by an earlier test would
        // otherwise satisfy the wait below at once.
        AppDataStore.banners = new ArrayList<>();
        AppDataStore.operators = new ArrayList<>();
        CustomMain first = Robolectric.buildActivity(CustomMain.class).setup().get();
        // Waits for both the restart intent and the banners, so the second pass starts with its
        // data already loaded.
        Backend.idleUntil(() -> shadowOf(first).peekNextStartedActivity() != null && !AppDataStore.banners.isEmpty());
        Intent restart = shadowOf(first).getNextStartedActivity();
        // The first pass must finish itself, or two home screens would be alive.
        assertTrue(first.isFinishing());
        return Robolectric.buildActivity(CustomMain.class, restart).setup().get();
    }

    static void drawer(CustomMain home, int itemId) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
    }

    /** Idles until a SweetAlert dialog of this type is the latest dialog, and returns its text. */
    static String alert(int type) {
        // Tests pass 2 where a success message is expected and 1 where a refusal is expected.
        return Screens.awaitAlert(type).mContentText;
    }

    private static String text(CustomMain home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void homeLoadsHeaderOperatorsAndRetailerMenu() {
        CustomMain home = open(RETAILER);
        // The header shows one decimal place, while the wallet toast in the next test shows two.
        assertEquals("W1 \u20b9 5000.0", text(home, R.id.bal));
        assertEquals("W2 \u20b9 1000.0", text(home, R.id.bal2));
        assertEquals(new SessionPrefs(home).getLoginName(), text(home, R.id.name));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.rootLayout) instanceof RechargesFragment);
        NavigationView nav = home.findViewById(R.id.nav_view);
        assertNotNull(nav.getMenu().findItem(R.id.nav_Last25));
        // The retailer menu lacks the distributor's retailer-wise item.
        assertNull(nav.getMenu().findItem(R.id.nav_retailer_wise));
        assertFalse(AppDataStore.operators.isEmpty());
        assertEquals("AT", AppDataStore.operators.get(0).getCode());
    }

    @Test
    public void walletTapRefreshesBothBalances() {
        CustomMain home = open(RETAILER);
        // A stale 1.00 is stored first, so the check below proves the tap wrote the server's
        // balance back.
        new SessionPrefs(home).setLoginBalance("1.00");
        // Clearing toasts makes a count above zero mean a new toast from this tap.
        ShadowToast.reset();
        home.findViewById(R.id.wallet).performClick();
        Backend.idleUntil(() -> ShadowToast.shownToastCount() > 0);
        assertEquals("W1 \u20b9 5000.00\nW2 \u20b9 1000.00", ShadowToast.getTextOfLatestToast());
        assertEquals("5000.00", new SessionPrefs(home).getLoginBalance());
        assertEquals("W1 \u20b9 5000.0", text(home, R.id.bal));
        // The progress dialog must be dismissed once both balances have arrived.
        assertFalse(home.progressDialog.isShowing());
    }

    @Test
    public void resetMpinShowsTheNewMpinTheServerSet() {
        CustomMain home = open(RETAILER);
        drawer(home, R.id.nav_reset_mpin);
        // Confirms the reset in the dialog the drawer item opened.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        String message = alert(2);
        String mpin = Backend.server().mpinOf(RETAILER);
        assertEquals("Your new MPIN is " + mpin, message);
        // Shows the server really replaced the MPIN that the transfer helper in the report tests
        // relies on.
        assertFalse(mpin.equals("1234"));
    }

    @Test
    public void complaintIsRegisteredAndEmptyTextRefused() {
        CustomMain home = open(RETAILER);
        drawer(home, R.id.nav_Comm_Status);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Submitting with no text shows a toast and keeps the dialog open.
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals(home.getString(R.string.error_Comm_Status), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.input_reason)).setText("Recharge not credited");
        dialog.findViewById(R.id.btn_submit).performClick();
        assertTrue(alert(2).startsWith("Complaint registered. Ref "));
    }

    @Test
    public void changePasswordChecksAndChangesIt() {
        CustomMain home = open(RETAILER);
        drawer(home, R.id.nav_change_password);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), next.getComponent().getClassName());
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class, next).setup().get();
        ((EditText) screen.findViewById(R.id.input_old_password)).setText("wrong");
        ((EditText) screen.findViewById(R.id.input_new_password)).setText("new@456");
        ((EditText) screen.findViewById(R.id.input_confirm_password)).setText("new@45");
        // Mismatched new and confirm passwords are caught on the screen with a field error, before
        // any request.
        screen.findViewById(R.id.btn_change_password).performClick();
        assertNotNull(((EditText) screen.findViewById(R.id.input_confirm_password)).getError());
        ((EditText) screen.findViewById(R.id.input_confirm_password)).setText("new@456");
        screen.findViewById(R.id.btn_change_password).performClick();
        // With matching fields but a wrong old password, the server's refusal reaches the user as
        // an error alert.
        assertEquals("Old password is wrong", alert(1));
        ((EditText) screen.findViewById(R.id.input_old_password)).setText("ret@123");
        // With the right old password the change succeeds and is stored on the server and in
        // SessionPrefs.
        screen.findViewById(R.id.btn_change_password).performClick();
        assertEquals("Password changed successfully", alert(2));
        assertEquals("new@456", Backend.server().passwordOf(RETAILER));
        assertEquals("new@456", new SessionPrefs(home).getUserPass());
    }

    @Test
    public void aboutShowsVersionAndOpensTheStorePage() {
        CustomMain home = open(RETAILER);
        drawer(home, R.id.nav_about_us);
        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("Version v1.0", ((TextView) screen.findViewById(R.id.version)).getText().toString());
        screen.findViewById(R.id.btn_rate).performClick();
        // The rate button opens a market: URI for the app's own package.
        assertEquals("market://details?id=com.zenlebex", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void contactUsShowsTheContactPageAndGoesBackHome() {
        CustomMain home = open(RETAILER);
        drawer(home, R.id.nav_contact_us);
        ContactUsActivity screen = Robolectric.buildActivity(ContactUsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.para)).getText().toString().contains("Customer care Number"));
        // The toolbar's up arrow navigates to the manifest's parent.
        assertEquals(CustomMain.class.getName(), screen.getSupportParentActivityIntent().getComponent().getClassName());
    }

    @Test
    public void logoutWipesTheSessionAndCloses() {
        CustomMain home = open(RETAILER);
        drawer(home, R.id.nav_logout);
        // Logout finishes the home screen, sets the auto flag to LOGOUT_ACTION and empties the
        // stored username.
        assertTrue(home.isFinishing());
        SessionPrefs session = new SessionPrefs(RuntimeEnvironment.getApplication());
        assertEquals(AppConstants.LOGOUT_ACTION, session.getAuto());
        assertEquals("", session.getUsername());
    }

    @Test
    public void retailerHomeShowsNoticeBannersAndOpensTiles() {
        CustomMain home = open(RETAILER);
        RechargesFragment fragment = (RechargesFragment) home.getSupportFragmentManager().findFragmentById(R.id.rootLayout);
        // The notice is loaded after the fragment appears, so the wait covers both visibility and
        // text.
        Backend.idleUntil(() -> fragment.marqueeText.getVisibility() == View.VISIBLE
                && fragment.marqueeText.getText().toString().startsWith("Welcome to"));
        assertEquals(3, fragment.bannerSlider.banners.size());
        // Slides are built from AppDataStore.banners in order.
        assertEquals(AppDataStore.banners.get(0).getUrl(), ((RemoteBanner) fragment.bannerSlider.banners.get(0)).getUrl());
        GridView grid = fragment.gridView;
        // Pairs each grid position with the screen its tap must start.
        Object[][] tiles = {{0, OperatorsActivity.class}, {6, MoneyTransferActivity.class}, {8, PaymentReqActivity.class},
                {9, LastTransActivity.class}, {11, PanActivity.class}};
        for (Object[] tile : tiles) {
            grid.performItemClick(null, (Integer) tile[0], 0);
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) tile[1]).getName(), next.getComponent().getClassName());
            if (tile[1] == OperatorsActivity.class) {
                // The operators tile also passes the mobile-recharge title so that screen knows
                // its recharge type.
                assertEquals(AppConstants.MOBILE_RECHARGE_TITLE, next.getStringExtra(AppConstants.TYPE_KEY));
            }
        }
        // Position 10 opens a URL from AppConstants rather than an app screen.
        grid.performItemClick(null, 10, 0);
        assertEquals(AppConstants.WHATSAPP_URL, shadowOf(home).getNextStartedActivity().getDataString());
        // Position 7 has no screen yet and only shows a toast.
        grid.performItemClick(null, 7, 0);
        assertEquals("Coming soon....", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void childBalanceShowsTheChildsWalletAndRefusesAnEmptyId() {
        CustomMain home = open(DISTRIBUTOR);
        DistHomeFragment fragment = (DistHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.rootLayout);
        // Tile 4 on the distributor home opens the child-balance dialog.
        fragment.gridView.performItemClick(null, 4, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText userId = dialog.findViewById(R.id.input_userid);
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals("Field cannot be empty!", userId.getError().toString());
        // An empty id sets a field error and opens no new dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        userId.setText("9876500001");
        dialog.findViewById(R.id.btn_submit).performClick();
        // The server refuses an account that is not a child of this distributor.
        assertEquals("No user 9876500001 under your account", alert(1));
        userId.setText("9876500003");
        dialog.findViewById(R.id.btn_submit).performClick();
        // The message joins id and balance with an HTML line break.
        assertEquals("Id : 9876500003<br/>\u20b9 " + Backend.server().balance1("9876500003"), alert(2));
    }
}
