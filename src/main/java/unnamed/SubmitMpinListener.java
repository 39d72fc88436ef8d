/*
 * Validation is by length only: an empty trimmed MPIN and one shorter than four characters show
 * different long toasts and leave the dialog open. A valid MPIN is sent only while
 * TransferActivity's submit flag is set; otherwise the tap does nothing.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenlebex.R;
import com.zenlebex.instantpaydmr.activity.TransferActivity;

/**
 * Submit on the transfer MPIN dialog. Checks the MPIN as the other MPIN dialogs do, then sends
 * the transfer once: remitter mobile, mode, amount, beneficiary code, and the MPIN.
 */
public class SubmitMpinListener implements View.OnClickListener {
    public final TransferActivity activity;
    public final EditText mpinInput;
    public final Dialog dialog;

    public SubmitMpinListener(TransferActivity activity, EditText mpinInput, Dialog dialog) {
        this.activity = activity;
        this.mpinInput = mpinInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Trimmed first, so input of only spaces counts as empty.
        String mpin = this.mpinInput.getText().toString().trim();
        if (mpin.length() < 1) {
            Toast.makeText(this.activity.context, this.activity.context.getString(R.string.err_msg_mpin), Toast.LENGTH_LONG).show();
        } else if (mpin.length() < 4) {
            // Example: 12 has length 2, passes the empty check and fails here; there is no upper
            // bound or digit check.
            Toast.makeText(this.activity.context, this.activity.context.getString(R.string.err_v_msg_mpin), Toast.LENGTH_LONG).show();
        } else if (TransferActivity.isSubmitEnabled(this.activity)) {
            // Cleared until the reply arrives, so a second tap cannot send the transfer twice.
            TransferActivity.setSubmitEnabled(this.activity, false);
            this.dialog.dismiss();
            // All transfer values are read from the activity at tap time; the amount is only
            // trimmed text, not parsed.
            TransferActivity.startTransfer(this.activity, TransferActivity.getUser(this.activity).getCustomer(), TransferActivity.getTransferMode(this.activity), TransferActivity.getAmountInput(this.activity).getText().toString().trim(), TransferActivity.getBeneficiaryId(this.activity), mpin);
        }
    }
}
