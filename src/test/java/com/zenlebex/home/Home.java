package com.zenlebex.home;

import android.content.Intent;
import android.support.design.widget.NavigationView;

import com.zenlebex.R;
import com.zenlebex.activity.CustomMain;
import com.zenlebex.support.Backend;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import unnamed.ApiRequestSender;
import unnamed.AppConstants;
import unnamed.AppDataStore;
import unnamed.LedgerRequest;
import unnamed.OverviewRequester;
import unnamed.RechargeApi;
import unnamed.RequestSender;
import unnamed.StatusRequester;
import unnamed.SweetAlertDialog;
import unnamed.TransferService;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the home screen as the app does after a login: the first pass loads banners and operators
 * and restarts itself into the role's home.
 */
final class Home {
    private Home() {
    }

    static CustomMain open(String user) {
        Backend.start();
        // The requesters are singletons holding the first test's context; each test has a new one.
        TransferService.instance = null;
        OverviewRequester.instance = null;
        RechargeApi.instance = null;
        RequestSender.instance = null;
        StatusRequester.instance = null;
        LedgerRequest.instance = null;
        ApiRequestSender.instance = null;
        Backend.login(user);
        AppConstants.retryEnabled = true;
        AppDataStore.banners = new ArrayList<>();
        AppDataStore.items = new ArrayList<>();
        CustomMain first = Robolectric.buildActivity(CustomMain.class).setup().get();
        Backend.idleUntil(() -> shadowOf(first).peekNextStartedActivity() != null && !AppDataStore.banners.isEmpty());
        Intent restart = shadowOf(first).getNextStartedActivity();
        assertTrue(first.isFinishing());
        return Robolectric.buildActivity(CustomMain.class, restart).setup().get();
    }

    static void drawer(CustomMain home, int itemId) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
    }

    /** Idles until a SweetAlert dialog of this type is the latest dialog, and returns its text. */
    static String alert(int type) {
        Backend.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).mAlertType == type);
        return ((SweetAlertDialog) ShadowDialog.getLatestDialog()).mContentText;
    }
}
