/*
 * Checks the MPIN typed into the confirm dialog. Once it passes, the dialog closes and the number,
 * amount and MPIN go to the activity's transfer submission.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenlebex.R;
import com.zenlebex.activity.PaymentTransferActivity;

/**
 * Checks the MPIN and transfers the entered amount to the entered user's number.
 */
public class TransferConfirmListener implements View.OnClickListener {
    public final PaymentTransferActivity activity;
    public final Dialog dialog;
    public final EditText mpinInput;

    public TransferConfirmListener(PaymentTransferActivity activity, EditText mpinInput, Dialog dialog) {
        this.activity = activity;
        this.mpinInput = mpinInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The checks run on the trimmed text. Empty text gives the missing-MPIN toast and one to
        // three characters give the too-short one, so "12" is refused and "1234" goes through.
        if (this.mpinInput.getText().toString().trim().length() < 1) {
            Toast.makeText(this.activity, this.activity.getString(R.string.err_msg_mpin), Toast.LENGTH_LONG).show();
        } else if (this.mpinInput.getText().toString().trim().length() < 4) {
            Toast.makeText(this.activity, this.activity.getString(R.string.err_v_msg_mpin), Toast.LENGTH_LONG).show();
        } else {
            // The dialog closes only when the MPIN passes, so a refused one leaves it open for
            // another try. Number and amount are read from the activity at click time and are not
            // checked here.
            this.dialog.dismiss();
            this.activity.submitTransfer(this.activity.numberInput.getText().toString().trim(),
                    this.activity.amountInput.getText().toString().trim(),
                    this.mpinInput.getText().toString().trim());
        }
    }
}
