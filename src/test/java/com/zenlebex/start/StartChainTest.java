package com.zenlebex.start;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zenlebex.activity.LoginActivity;
import com.zenlebex.activity.SplashScreenActivity;
import com.zenlebex.splash.SplashActivity;
import com.zenlebex.support.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J1: the launcher leads to the login screen, and waits for the network when it is down. */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    private static Intent nextStarted(SplashScreenActivity splash) {
        Intent[] next = new Intent[1];
        Backend.idleUntil(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void launcherLeadsToLogin() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Intent second = nextStarted(splash);
        assertEquals(SplashActivity.class.getName(), second.getComponent().getClassName());

        SplashActivity splash2 = Robolectric.buildActivity(SplashActivity.class, second).setup().get();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash2).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutNetworkItWaitsThenGoesOnWhenTheNetworkIsBack() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(splash.getString(com.zenlebex.R.string.no_network), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());

        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        Intent second = nextStarted(splash);
        assertEquals(SplashActivity.class.getName(), second.getComponent().getClassName());
    }
}
