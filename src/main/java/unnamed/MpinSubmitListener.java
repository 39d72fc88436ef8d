/*
 * The submit handler of the DTH screen's MPIN dialog. It checks the trimmed MPIN by length only.
 * Empty or too-short input shows a toast and leaves the dialog open. Valid input closes the dialog
 * and calls submitRecharge with the screen's current inputs.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenlebex.R;
import com.zenlebex.activity.DthActivity;

/**
 * Checks the MPIN and submits the DTH recharge for the entered customer id, amount, operator and
 * customer number.
 */
public class MpinSubmitListener implements View.OnClickListener {
    public final DthActivity activity;
    public final EditText mpinInput;
    public final Dialog dialog;

    public MpinSubmitListener(DthActivity activity, EditText mpinInput, Dialog dialog) {
        this.activity = activity;
        this.mpinInput = mpinInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String mpin = mpinInput.getText().toString().trim();
        // Example: "" shows err_msg_mpin, "12" shows err_v_msg_mpin, and "1234" submits. Length is
        // the only check, so longer text or non-digits pass.
        if (mpin.length() < 1) {
            Toast.makeText(activity.context, activity.context.getString(R.string.err_msg_mpin), Toast.LENGTH_LONG).show();
        } else if (mpin.length() < 4) {
            Toast.makeText(activity.context, activity.context.getString(R.string.err_v_msg_mpin), Toast.LENGTH_LONG).show();
        } else {
            dialog.dismiss();
            // The fifth argument is the literal text "null", not a null reference; the MPIN goes
            // last.
            activity.submitRecharge(activity.numberInput.getText().toString().trim(), activity.amountInput.getText().toString().trim(),
                    activity.operatorCode, activity.customerNumberInput.getText().toString().trim(), "null", mpin);
        }
    }
}
