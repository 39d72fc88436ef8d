/*
 * On the dialog's action, dismisses the dialog, then empties the given TransferActivity's amount
 * field through its static getAmountInput accessor.
 */
package unnamed;

import com.zenlebex.instantpaydmr.activity.TransferActivity;

public class TransferDialogListener implements SweetAlertDialog.ActionListener {

    public final TransferActivity activity;

    public TransferDialogListener(TransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        TransferActivity.getAmountInput(this.activity).setText("");
    }
}
