package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

import com.zenlebex.activity.UtilityActivity;

/**
 * A {@link ConfirmDialog.SimpleDialogListener} that dismisses the dialog, then opens the MPIN dialog
 * if the landline input has a number after a dash, or else marks the notes red.
 */
public class UtilityDialogListener implements ConfirmDialog.SimpleDialogListener {

    public final UtilityActivity activity;

    public UtilityDialogListener(UtilityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View dialogView, Dialog dialog) {
        // The dialog closes before the input is checked, so it is gone on both outcomes.
        dialog.dismiss();

        // Whitespace is trimmed, and a dash with a number after it, e.g. "022-1234", opens the MPIN
        // dialog; "022-" does not, as the MPIN listener reads the part after the dash.
        String landline = UtilityActivity.getLandlineInput(activity).getText().toString().trim();

        if (landline.split("-").length > 1) {
            UtilityActivity.openMpinDialog(activity);
        } else {
            // Otherwise only the notes turn red, and the dialog is not reopened.
            UtilityActivity.getNotes(activity).setTextColor(Color.RED);
        }
    }
}
