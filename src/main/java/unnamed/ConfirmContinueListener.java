package unnamed;

import android.app.Dialog;
import android.view.View;

import com.zenlebex.activity.PrepaidActivity;

/**
 * Continue on the recharge confirmation: closes it and asks for the MPIN.
 */
public class ConfirmContinueListener implements ConfirmDialog.SimpleDialogListener {
    public final PrepaidActivity activity;

    public ConfirmContinueListener(PrepaidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view, Dialog dialog) {
        dialog.dismiss();
        activity.showConfirmDialog();
    }
}
