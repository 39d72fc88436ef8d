/*
 * Dialog button handler for the postpaid screen that only dismisses the dialog it is given.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.zenlebex.activity.PostpaidActivity;

/**
 * Dialog listener which simply dismisses the dialog.
 */
public class PostpaidDismissListener implements ConfirmDialog.SimpleDialogListener {

    public final PostpaidActivity activity;

    public PostpaidDismissListener(PostpaidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View dialogView, Dialog dialog) {

        // The passed dialog is closed, whichever button view triggered it.
        dialog.dismiss();
    }
}
