/*
 * Handles a button that only closes its dialog on the DTH screen; nothing on the screen changes.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.zenlebex.activity.DthActivity;

public class DthCancelListener implements ConfirmDialog.SimpleDialogListener {
    public final DthActivity activity;

    public DthCancelListener(DthActivity activity) {
        this.activity = activity;
    }

    /**
     * The button only closes the dialog, and the held activity is not used.
     */
    @Override
    public void onButtonClick(View view, Dialog dialog) {
        dialog.dismiss();
    }
}
