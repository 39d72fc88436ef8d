/*
 * Checks the MPIN typed into a confirmation dialog and, if it passes, closes the dialog and
 * submits an ElectActivity bill payment. The operator code picks which form fields fill the
 * payment's argument slots; the slots it does not use get empty strings. All values are trimmed
 * before use. If the MPIN passes but the operator code matches none of the listed ones, nothing
 * happens and the dialog stays open.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenlebex.R;
import com.zenlebex.activity.ElectActivity;

/**
 * Holds the activity whose fields are read, the dialog to close and the MPIN field to check.
 */
public class ElectMpinClickListener implements View.OnClickListener {
  public final ElectActivity activity;
  public final Dialog dialog;
  public final EditText mpinInput;

  public ElectMpinClickListener(ElectActivity activity, EditText mpinInput, Dialog dialog) {
    this.activity = activity;
    this.mpinInput = mpinInput;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // The MPIN is trimmed before both checks. Empty shows err_msg_mpin, 1 to 3 characters shows
    // err_v_msg_mpin, and 4 or more goes on.
    if (this.mpinInput.getText().toString().trim().length() < 1) {
      Toast.makeText(this.activity.context, this.activity.context.getString(R.string.err_msg_mpin), Toast.LENGTH_LONG).show();
    } else if (this.mpinInput.getText().toString().trim().length() < 4) {
      Toast.makeText(this.activity.context, this.activity.context.getString(R.string.err_v_msg_mpin), Toast.LENGTH_LONG).show();
    } else if (ElectActivity.getOperatorCode(this.activity).equals("BSLL")) {
      // The dialog is closed before the submit call, so it is gone even if that call fails.
      this.dialog.dismiss();
      String[] landlineParts = ElectActivity.getLandlineInput(this.activity).getText().toString().trim().split("-");
      // For BSLL the account number goes in the third slot, after the two landline parts.
      ElectActivity.submitPaymentFor(this.activity, landlineParts[0], landlineParts[1], ElectActivity.getAccountNumberInput(this.activity).getText().toString().trim(), "", "", "", "", "", "", ElectActivity.getAmountInput(this.activity).getText().toString().trim(), ElectActivity.getOperatorCode(this.activity), this.mpinInput.getText().toString().trim());
    } else if (ElectActivity.getOperatorCode(this.activity).equals("ATLL") || ElectActivity.getOperatorCode(this.activity).equals("RLLL") || ElectActivity.getOperatorCode(this.activity).equals("TDLL")) {
      this.dialog.dismiss();
      String[] landlineParts = ElectActivity.getLandlineInput(this.activity).getText().toString().trim().split("-");
      ElectActivity.submitPaymentFor(this.activity, landlineParts[0], landlineParts[1], "", "", "", "", "", "", ElectActivity.getCustomerNumberInput(this.activity).getText().toString().trim(), ElectActivity.getAmountInput(this.activity).getText().toString().trim(), ElectActivity.getOperatorCode(this.activity), this.mpinInput.getText().toString().trim());
    } else if (ElectActivity.getOperatorCode(this.activity).equals("ACT") || ElectActivity.getOperatorCode(this.activity).equals("TIKONA") || ElectActivity.getOperatorCode(this.activity).equals("BESCOM") || ElectActivity.getOperatorCode(this.activity).equals("BWSSB")) {
      this.dialog.dismiss();
      // These operators send the account-number ID in the fourth slot and no landline parts.
      ElectActivity.submitPaymentFor(this.activity, "", "", "", ElectActivity.getAccountNumberIdInput(this.activity).getText().toString().trim(), "", "", "", "", ElectActivity.getCustomerNumberInput(this.activity).getText().toString().trim(), ElectActivity.getAmountInput(this.activity).getText().toString().trim(), ElectActivity.getOperatorCode(this.activity), this.mpinInput.getText().toString().trim());
    } else if (ElectActivity.getOperatorCode(this.activity).equals("HATHWAY")) {
      this.dialog.dismiss();
      // HATHWAY adds the customer code and customer name to the customer number.
      ElectActivity.submitPaymentFor(this.activity, "", "", "", "", ElectActivity.getCustomerCodeInput(this.activity).getText().toString().trim(), ElectActivity.getCustomerNameInput(this.activity).getText().toString().trim(), "", "", ElectActivity.getCustomerNumberInput(this.activity).getText().toString().trim(), ElectActivity.getAmountInput(this.activity).getText().toString().trim(), ElectActivity.getOperatorCode(this.activity), this.mpinInput.getText().toString().trim());
    }
    else if(ElectActivity.getOperatorCode(this.activity).equals("MEDLIFE")) {
        this.dialog.dismiss();
        ElectActivity.submitPaymentFor(this.activity, "", "", "", "", "", "", ElectActivity.getMobileInput(this.activity).getText().toString().trim(), ElectActivity.getNameInput(this.activity).getText().toString().trim(), ElectActivity.getCustomerNumberInput(this.activity).getText().toString().trim(), "", ElectActivity.getOperatorCode(this.activity), this.mpinInput.getText().toString().trim());
    }
  }
}
