/*
 * Handles the continue button of a postpaid confirmation dialog by closing it and handing control
 * to the activity's static openMpinDialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.zenlebex.activity.PostpaidActivity;

public class PostpaidContinueListener implements ConfirmDialog.SimpleDialogListener {
    public final PostpaidActivity activity;

    public PostpaidContinueListener(PostpaidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view, Dialog dialog) {
        // The dialog is dismissed first, then the MPIN dialog is opened for the held activity.
        dialog.dismiss();
        PostpaidActivity.openMpinDialog(activity);
    }
}
