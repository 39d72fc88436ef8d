/*
 * Checks the chain the launcher starts: SplashScreenActivity starts SplashActivity, which starts
 * LoginActivity. After a login with remember ticked, it starts the home screen CustomMain instead.
 * With no network, the first screen shows a toast and waits. No activity really starts here: each
 * test reads the intent Robolectric recorded with getNextStartedActivity and builds the next
 * activity from it by hand.
 */
package com.zenlebex.start;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zenlebex.R;
import com.zenlebex.activity.CustomMain;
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

import unnamed.LoginManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The launcher leads to the login screen (or, after a remembered login, the home screen), and
 * waits for the network when it is down.
 */
@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    /**
     * The one-slot array lets the lambda keep the intent it polled. getNextStartedActivity removes
     * the intent it returns, so the intent must be kept in the same call that tests it.
     */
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

        // SplashActivity starts the login screen during setup, so the intent is already there
        // without idling.
        SplashActivity splash2 = Robolectric.buildActivity(SplashActivity.class, second).setup().get();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(splash2).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rememberMeLeadsARestartToTheHomeScreen() {
        // Clears the singletons and resets the server. The LoginManager instance is then nulled as
        // well, so the login below builds one on this test's context.
        Backend.start();
        LoginManager.instance = null;
        // Runs with remember first and without it second, so the second login must override what
        // the first one stored.
        for (boolean remember : new boolean[] {true, false}) {
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((CheckBox) login.findViewById(R.id.remember)).setChecked(remember);
            login.usernameInput.setText("9876500001");
            login.passwordInput.setText("ret@123");
            login.findViewById(R.id.btn_login).performClick();
            // The login screen finishes once the server's reply is handled, which marks the login
            // as done.
            Backend.idleUntil(login::isFinishing);

            // Built with no intent, like a fresh start of the app, so its choice depends only on
            // what the login stored.
            SplashActivity splash2 = Robolectric.buildActivity(SplashActivity.class).setup().get();
            Intent next = shadowOf(splash2).getNextStartedActivity();
            if (remember) {
                CustomMain home = Robolectric.buildActivity(CustomMain.class, next).setup().get();
                assertEquals("Ravi Stores", ((TextView) home.findViewById(R.id.name)).getText().toString());
            } else {
                assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
            }
        }
    }

    @Test
    public void withoutNetworkItWaitsThenGoesOnWhenTheNetworkIsBack() {
        // Runs first without Back, then with it; each pass starts a new splash screen with the
        // network down.
        for (boolean back : new boolean[] {false, true}) {
            ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null active network is how the app is made to see no connection.
            shadowOf(cm).setActiveNetworkInfo(null);
            // Clears the previous pass's toast, which would otherwise end the wait at once.
            ShadowToast.reset();
            SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
            assertEquals(splash.getString(com.zenlebex.R.string.no_network), ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(splash).getNextStartedActivity());
            if (back) {
                // Back while waiting stops the polling: the network's return opens nothing.
                splash.onBackPressed();
            }

            // A connected Wi-Fi network comes back while the splash screen is still waiting.
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
            if (back) {
                // Idles for about 3 s, long enough for the stopped polling to have fired if it
                // were still running, then checks that nothing was started.
                long end = System.currentTimeMillis() + 3000;
                Backend.idleUntil(() -> System.currentTimeMillis() > end);
                assertNull(shadowOf(splash).getNextStartedActivity());
            } else {
                // Without Back, the returning network lets the chain go on to SplashActivity.
                Intent second = nextStarted(splash);
                assertEquals(SplashActivity.class.getName(), second.getComponent().getClassName());
            }
        }
    }
}
