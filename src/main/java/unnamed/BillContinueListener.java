/*
 * A dialog button handler that keeps its UtilityActivity and passes it to the static
 * openMpinDialog.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.zenlebex.activity.UtilityActivity;

/**
 * Continue on the bill payment confirmation: closes it and asks for the MPIN.
 */
public class BillContinueListener implements ConfirmDialog.SimpleDialogListener {
    public final UtilityActivity activity;

    public BillContinueListener(UtilityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view, Dialog dialog) {
        // Dismissed first, so the confirmation never stays open under the MPIN dialog.
        dialog.dismiss();
        UtilityActivity.openMpinDialog(activity);
    }
}
