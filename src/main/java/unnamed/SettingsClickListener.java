/*
 * Starts the system wireless settings with an implicit intent from the splash activity, which is
 * not finished, so it is back in front when the user returns.
 */
package unnamed;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.zenlebex.activity.SplashScreenActivity;

/**
 * Opens the system's network settings from the no-network view.
 */
public class SettingsClickListener implements View.OnClickListener {
    public final SplashScreenActivity activity;

    public SettingsClickListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
