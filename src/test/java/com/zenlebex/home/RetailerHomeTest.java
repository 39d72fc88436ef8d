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

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConstants;
import unnamed.AppDataStore;
import unnamed.RechargesFragment;
import unnamed.SessionPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home shell jobs of a Retailer (J4–J12) against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class RetailerHomeTest {
    static final String USER = "9876500001";
    CustomMain home;

    @Before
    public void openHome() {
        home = Home.open(USER);
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    @Test
    public void homeLoadsHeaderOperatorsAndRetailerMenu() {
        assertEquals("W1 \u20b9 5000.0", text(R.id.bal));
        assertEquals("W2 \u20b9 1000.0", text(R.id.bal2));
        assertEquals(new SessionPrefs(home).getLoginName(), text(R.id.name));
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.rootLayout) instanceof RechargesFragment);
        NavigationView nav = home.findViewById(R.id.nav_view);
        assertNotNull(nav.getMenu().findItem(R.id.nav_Last25));
        assertNull(nav.getMenu().findItem(R.id.nav_retailer_wise));
        assertFalse(AppDataStore.items.isEmpty());
        assertEquals("AT", AppDataStore.items.get(0).getCode());
    }

    @Test
    public void walletTapRefreshesBothBalances() {
        new SessionPrefs(home).setLoginBalance("1.00");
        home.findViewById(R.id.wallet).performClick();
        Backend.idleUntil(() -> text(R.id.bal).equals("W1 \u20b9 5000.0"));
        assertEquals("W1 \u20b9 5000.00\nW2 \u20b9 1000.00", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetMpinShowsTheNewMpinTheServerSet() {
        Home.drawer(home, R.id.nav_reset_mpin);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
        String mpin = Backend.server().mpinOf(USER);
        assertEquals("Your new MPIN is " + mpin, Home.alert(2));
        assertFalse(mpin.equals("1234"));
    }

    @Test
    public void complaintIsRegisteredAndEmptyTextRefused() {
        Home.drawer(home, R.id.nav_Comm_Status);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals(home.getString(R.string.error_Comm_Status), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.input_reason)).setText("Recharge not credited");
        dialog.findViewById(R.id.btn_submit).performClick();
        assertTrue(Home.alert(2).startsWith("Complaint registered. Ref "));
    }

    @Test
    public void changePasswordChecksAndChangesIt() {
        Home.drawer(home, R.id.nav_change_password);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ChangePasswordActivity.class.getName(), next.getComponent().getClassName());
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class, next).setup().get();
        ((EditText) screen.findViewById(R.id.input_old_password)).setText("wrong");
        ((EditText) screen.findViewById(R.id.input_new_password)).setText("new@456");
        ((EditText) screen.findViewById(R.id.input_confirm_password)).setText("new@45");
        screen.findViewById(R.id.btn_change_password).performClick();
        assertNotNull(((EditText) screen.findViewById(R.id.input_confirm_password)).getError());
        ((EditText) screen.findViewById(R.id.input_confirm_password)).setText("new@456");
        screen.findViewById(R.id.btn_change_password).performClick();
        assertEquals("Old password is wrong", Home.alert(1));
        ((EditText) screen.findViewById(R.id.input_old_password)).setText("ret@123");
        screen.findViewById(R.id.btn_change_password).performClick();
        assertEquals("Password changed successfully", Home.alert(2));
        assertEquals("new@456", Backend.server().passwordOf(USER));
        assertEquals("new@456", new SessionPrefs(home).getUserPass());
    }

    @Test
    public void aboutShowsVersionAndOpensTheStorePage() {
        Home.drawer(home, R.id.nav_about_us);
        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.version)).getText().toString().startsWith("Version v"));
        screen.findViewById(R.id.btn_rate).performClick();
        assertEquals("market://details?id=com.zenlebex", shadowOf(screen).getNextStartedActivity().getDataString());
    }

    @Test
    public void contactUsShowsTheContactPage() {
        Home.drawer(home, R.id.nav_contact_us);
        ContactUsActivity screen = Robolectric.buildActivity(ContactUsActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) screen.findViewById(R.id.para)).getText().toString().contains("Customer care Number"));
    }

    @Test
    public void logoutWipesTheSessionAndCloses() {
        Home.drawer(home, R.id.nav_logout);
        assertTrue(home.isFinishing());
        SessionPrefs session = new SessionPrefs(RuntimeEnvironment.getApplication());
        assertEquals(AppConstants.LOGOUT_ACTION, session.getAuto());
        assertEquals("", session.getUsername());
    }

    @Test
    public void retailerHomeShowsNoticeBannersAndOpensTiles() {
        RechargesFragment fragment = (RechargesFragment) home.getSupportFragmentManager().findFragmentById(R.id.rootLayout);
        Backend.idleUntil(() -> fragment.marqueeText.getVisibility() == View.VISIBLE
                && fragment.marqueeText.getText().toString().startsWith("Welcome to"));
        assertEquals(3, AppDataStore.banners.size());
        GridView grid = fragment.gridView;
        Object[][] tiles = {{0, OperatorsActivity.class}, {6, MoneyTransferActivity.class}, {8, PaymentReqActivity.class},
                {9, LastTransActivity.class}, {11, PanActivity.class}};
        for (Object[] tile : tiles) {
            grid.performItemClick(null, (Integer) tile[0], 0);
            Intent next = shadowOf(home).getNextStartedActivity();
            assertEquals(((Class<?>) tile[1]).getName(), next.getComponent().getClassName());
            if (tile[1] == OperatorsActivity.class) {
                assertEquals(AppConstants.MOBILE_RECHARGE_TITLE, next.getStringExtra(AppConstants.TYPE_KEY));
            }
        }
        grid.performItemClick(null, 10, 0);
        assertEquals(AppConstants.WHATSAPP_URL, shadowOf(home).getNextStartedActivity().getDataString());
        grid.performItemClick(null, 7, 0);
        assertEquals("Coming soon....", ShadowToast.getTextOfLatestToast());
    }
}
