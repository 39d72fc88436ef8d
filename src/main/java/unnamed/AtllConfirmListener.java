/*
 * Checks the landline entry when its confirmation is accepted, then either moves on to the MPIN
 * step or marks the label red.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

import com.zenlebex.activity.ElectActivity;

/**
 * Continue on a landline bill confirmation: the landline must be written "STD-number"; then the
 * MPIN is asked for, otherwise the note under the field turns red.
 */
public class AtllConfirmListener implements ConfirmDialog.SimpleDialogListener {
    public final ElectActivity activity;

    public AtllConfirmListener(ElectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view, Dialog dialog) {
        dialog.dismiss();
        // "0422-123456" splits into two parts and passes, while "0422123456" and "0422-" give one
        // part and fail, because trailing empty parts are dropped.
        if (ElectActivity.getLandlineInput(activity).getText().toString().trim().split("-").length > 1) {
            ElectActivity.openMpinDialog(activity);
        } else {
            activity.landlineLabel.setTextColor(Color.RED);
        }
    }
}
