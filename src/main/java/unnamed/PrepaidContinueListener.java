/*
 * Holds the prepaid screen so the dialog button can close the dialog and then call
 * showConfirmDialog on that screen.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.zenlebex.activity.PrepaidActivity;

/**
 * Continue on the recharge confirmation: closes it and asks for the MPIN.
 */
public class PrepaidContinueListener implements ConfirmDialog.SimpleDialogListener {
    public final PrepaidActivity activity;

    public PrepaidContinueListener(PrepaidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view, Dialog dialog) {
        // Dismissed before the next dialog is shown, so the two are not on screen together.
        dialog.dismiss();
        activity.showConfirmDialog();
    }
}
