package com.zenlebex.home;

import android.app.Dialog;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.zenlebex.R;
import com.zenlebex.activity.CreateUsersActivity;
import com.zenlebex.activity.CustomMain;
import com.zenlebex.activity.DailyActivity;
import com.zenlebex.activity.PaymentTransferActivity;
import com.zenlebex.activity.UserListActivity;
import com.zenlebex.support.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.DistHomeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

/**
 * Home of a Distributor (J4 dealer menu, J49 summary and tiles, J50 child balance).
 */
@RunWith(RobolectricTestRunner.class)
public class DistributorHomeTest {
    static final String USER = "9876500002";
    CustomMain home;
    DistHomeFragment fragment;

    @Before
    public void openHome() {
        home = Home.open(USER);
        fragment = (DistHomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.rootLayout);
    }

    @Test
    public void homeShowsDealerMenuSummaryAndOpensTiles() {
        NavigationView nav = home.findViewById(R.id.nav_view);
        assertNotNull(nav.getMenu().findItem(R.id.nav_retailer_wise));
        assertNull(nav.getMenu().findItem(R.id.nav_Last25));
        String closing = "\u20b9 " + Backend.server().balance1(USER);
        Backend.idleUntil(() -> fragment.closingValue.getText().toString().equals(closing)
                && fragment.marqueeText.getVisibility() == View.VISIBLE);
        assertEquals(closing, fragment.openingValue.getText().toString());
        assertEquals("\u20b9 0.00", fragment.purchaseValue.getText().toString());
        assertEquals("\u20b9 0.00", fragment.transferValue.getText().toString());
        GridView grid = fragment.gridView;
        Class<?>[] screens = {CreateUsersActivity.class, UserListActivity.class, PaymentTransferActivity.class, DailyActivity.class};
        for (int i = 0; i < screens.length; i++) {
            grid.performItemClick(null, i, 0);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void childBalanceShowsTheChildsWalletAndRefusesAnEmptyId() {
        fragment.gridView.performItemClick(null, 4, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText userId = dialog.findViewById(R.id.input_userid);
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals("Field cannot be empty!", userId.getError().toString());
        assertSame(dialog, ShadowDialog.getLatestDialog());
        userId.setText("9876500001");
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals("No user 9876500001 under your account", Home.alert(1));
        userId.setText("9876500003");
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals("Id : 9876500003<br/>\u20b9 " + Backend.server().balance1("9876500003"), Home.alert(2));
    }
}
