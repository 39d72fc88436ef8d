/*
 * Holds the SplashScreenActivity given at construction and sends every click on the attached view
 * to that activity's checkNetwork.
 */
package unnamed;

import android.view.View;

import com.zenlebex.activity.SplashScreenActivity;

/**
 * Re-checks the network when the refresh icon of the no-network view is tapped.
 */
public class RefreshClickListener implements View.OnClickListener {
    public final SplashScreenActivity activity;

    public RefreshClickListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.checkNetwork();
    }
}
