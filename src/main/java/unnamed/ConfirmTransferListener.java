/*
 * On the summary's confirm action, closes that dialog first and then opens the MPIN dialog through
 * TransferActivity's static helper, so the two are not shown together.
 */
package unnamed;

import com.zenlebex.instantpaydmr.activity.TransferActivity;

/**
 * Confirm on the transfer summary: closes it and asks for the MPIN.
 */
public class ConfirmTransferListener implements SweetAlertDialog.ActionListener {
    public final TransferActivity activity;

    public ConfirmTransferListener(TransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        TransferActivity.openConfirmDialog(this.activity);
    }
}
