/*
 * Dismisses the dialog before launching the system wireless settings from the splash activity, so
 * the dialog is not left showing when the user comes back; the splash screen itself stays open.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.zenlebex.activity.SplashScreenActivity;

/**
 * The settings dialog's button: closes the dialog and opens the system's network settings.
 */
public class SettingsDialogListener implements ConfirmDialog.SimpleDialogListener {
    public final SplashScreenActivity activity;

    public SettingsDialogListener(SplashScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view, Dialog dialog) {
        dialog.dismiss();
        this.activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
