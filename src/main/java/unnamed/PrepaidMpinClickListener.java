/*
 * Checks the MPIN typed in a confirmation dialog for a prepaid recharge: an empty value shows
 * err_msg_mpin and 1 to 3 characters show err_v_msg_mpin. With 4 or more characters, it closes the
 * dialog and submits the recharge with the trimmed number, amount, operator code and MPIN.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenlebex.R;
import com.zenlebex.activity.PrepaidActivity;

public class PrepaidMpinClickListener implements View.OnClickListener {
    public final PrepaidActivity activity;
    public final Dialog dialog;
    public final EditText mpinInput;

    public PrepaidMpinClickListener(PrepaidActivity activity, EditText mpinInput, Dialog dialog) {
        this.activity = activity;
        this.mpinInput = mpinInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (this.mpinInput.getText().toString().trim().length() < 1) {
            Toast.makeText(this.activity.context, this.activity.context.getString(R.string.err_msg_mpin), Toast.LENGTH_LONG).show();
        } else if (this.mpinInput.getText().toString().trim().length() < 4) {
            Toast.makeText(this.activity.context, this.activity.context.getString(R.string.err_v_msg_mpin), Toast.LENGTH_LONG).show();
        } else {
            // Closing the dialog first means it is gone before the recharge request starts.
            this.dialog.dismiss();
            // The two middle slots get the four-letter text "null", not a null reference.
            PrepaidActivity.submitRechargeFor(this.activity, PrepaidActivity.getNumberInput(this.activity).getText().toString().trim(), PrepaidActivity.getAmountInput(this.activity).getText().toString().trim(), PrepaidActivity.getOperatorCode(this.activity), "null", "null", this.mpinInput.getText().toString().trim());
        }
    }
}
