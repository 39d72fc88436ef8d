/*
 * Validates the trimmed MPIN in two steps before anything is sent: empty input gives one error
 * toast, and one to three characters give another. From four characters on, the dialog is
 * dismissed and the activity's bank, amount, date and depositor fields are read, trimmed, and
 * passed with the MPIN to sendRequest.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenlebex.R;
import com.zenlebex.activity.PaymentReqActivity;

/**
 * Checks the MPIN and sends the payment request with the entered bank, amount, date and depositor.
 */
public class ConfirmDialogListener implements View.OnClickListener {
    public final PaymentReqActivity activity;
    public final Dialog dialog;
    public final EditText mpinInput;

    public ConfirmDialogListener(PaymentReqActivity activity, EditText mpinInput, Dialog dialog) {
        this.activity = activity;
        this.mpinInput = mpinInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Whitespace-only input counts as empty, while "12 " trims to length 2 and gets the second
        // toast. The dialog stays open on both errors.
        if (this.mpinInput.getText().toString().trim().length() < 1) {
            Toast.makeText(this.activity, this.activity.getString(R.string.err_msg_mpin), Toast.LENGTH_LONG).show();
        } else if (this.mpinInput.getText().toString().trim().length() < 4) {
            Toast.makeText(this.activity, this.activity.getString(R.string.err_v_msg_mpin), Toast.LENGTH_LONG).show();
        } else {
            this.dialog.dismiss();
            this.activity.sendRequest(this.activity.bankInput.getText().toString().trim(),
                    this.activity.amountInput.getText().toString().trim(),
                    this.activity.dateInput.getText().toString().trim(),
                    this.activity.depositorInput.getText().toString().trim(),
                    this.mpinInput.getText().toString().trim());
        }
    }
}
