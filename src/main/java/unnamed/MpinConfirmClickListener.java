/*
 * Checks the MPIN typed into the dialog. When it is long enough, the listener closes the dialog
 * and starts the postpaid recharge through PostpaidActivity's static helpers, taking the number,
 * amount and operator code from the activity.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenlebex.R;
import com.zenlebex.activity.PostpaidActivity;

public class MpinConfirmClickListener implements View.OnClickListener {
    public final PostpaidActivity activity;
    public final EditText mpinField;
    public final Dialog dialog;

    public MpinConfirmClickListener(PostpaidActivity activity, EditText mpinField, Dialog dialog) {
        this.activity = activity;
        this.mpinField = mpinField;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Lengths are measured after trim, so "  " counts as empty and "12 " as two characters,
        // which gives the second toast; on either error the dialog stays open.
        if (mpinField.getText().toString().trim().length() < 1) {
            Toast.makeText(activity.context, activity.context.getString(R.string.err_msg_mpin), Toast.LENGTH_LONG).show();
        } else if (mpinField.getText().toString().trim().length() < 4) {
            Toast.makeText(activity.context, activity.context.getString(R.string.err_v_msg_mpin), Toast.LENGTH_LONG).show();
        } else {
            // The dialog is dismissed before startRecharge is called, so it is already gone
            // whatever the recharge does.
            dialog.dismiss();
            PostpaidActivity.startRecharge(activity, PostpaidActivity.getNumberInput(activity).getText().toString().trim(), PostpaidActivity.getAmountInput(activity).getText().toString().trim(), PostpaidActivity.getOperatorCode(activity), "", "", mpinField.getText().toString().trim());
        }
    }
}
