/*
 * Links the DTH confirmation dialog to the next step. The confirmation is dismissed before
 * DthActivity.showMpinDialog is called, so the MPIN dialog opens after it has closed.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.zenlebex.activity.DthActivity;

/**
 * Continue on the DTH recharge confirmation: closes it and asks for the MPIN.
 */
public class DthContinueListener implements ConfirmDialog.SimpleDialogListener {
    public final DthActivity activity;

    public DthContinueListener(DthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view, Dialog dialog) {
        dialog.dismiss();
        activity.showMpinDialog();
    }
}
