/*
 * The confirmation handler on the utility screen. It lets the MPIN step go ahead only for a
 * landline written with a hyphen: "12-34" opens the MPIN dialog, while "1234" only colours the
 * notes red. Nothing here turns the notes back once they are red.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;

import com.zenlebex.activity.UtilityActivity;

public class LandlineHyphenCheckListener implements ConfirmDialog.SimpleDialogListener {
    public final UtilityActivity activity;

    public LandlineHyphenCheckListener(UtilityActivity utilityActivity) {
        activity = utilityActivity;
    }

    @Override
    public void onButtonClick(View view, Dialog dialog) {
        // The dialog closes either way. The MPIN dialog opens only when the trimmed landline input
        // contains a hyphen; otherwise the notes turn red.
        dialog.dismiss();
        if (UtilityActivity.getLandlineInput(activity).getText().toString().trim().contains("-")) {
            UtilityActivity.openMpinDialog(activity);
        } else {
            UtilityActivity.getNotes(activity).setTextColor(Color.RED);
        }
    }
}
