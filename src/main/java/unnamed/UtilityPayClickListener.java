/*
 * Handles the pay button of an MPIN dialog on a utility-bill screen. It requires at least four
 * trimmed MPIN characters and shows a toast otherwise. It then picks a branch by the activity's
 * operator code, dismisses the dialog and calls payBillFrom with that form's fields in fixed
 * positions, passing empty strings elsewhere. An unmatched operator code does nothing and leaves
 * the dialog open.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenlebex.R;
import com.zenlebex.activity.UtilityActivity;

public class UtilityPayClickListener implements View.OnClickListener {

    /**
     * The activity's form fields are read through its static accessors on each click, not cached,
     * so edits made while the dialog is open are used.
     */
    public final UtilityActivity activity;
    public final EditText mpinInput;
    public final Dialog dialog;

    public UtilityPayClickListener(UtilityActivity activity, EditText mpinInput, Dialog dialog) {
        this.activity = activity;
        this.mpinInput = mpinInput;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {

        // Empty input and short input get separate messages: "  " trims to empty, "12" fails the
        // four-character check, and "1234" passes. No upper length is checked.
        if (mpinInput.getText().toString().trim().length() < 1) {
            Context context = activity.context;
            Toast.makeText(context, context.getString(R.string.err_msg_mpin), Toast.LENGTH_LONG).show();
        } else if (mpinInput.getText().toString().trim().length() < 4) {
            Context context = activity.context;
            Toast.makeText(context, context.getString(R.string.err_v_msg_mpin), Toast.LENGTH_LONG).show();
        } else {
            // Each operator code fills a different set of payBillFrom's positional arguments and
            // leaves the rest as empty strings.
            if (UtilityActivity.getOperatorCode(activity).equals("BSLL")) {
                // Dismissing happens before payBillFrom in every branch, so the dialog closes
                // whatever the payment call then does.
                dialog.dismiss();
                // The landline is read as STD code and number split on "-", so "080-1234567" gives
                // "080" and "1234567". UtilityDialogListener opens this dialog only for input with a
                // number after the hyphen, so landlineParts[1] is there.
                String[] landlineParts = UtilityActivity.getLandlineInput(activity).getText().toString().trim().split("-");
                // Slot order here is STD code, number, account number, six empty slots, amount,
                // operator code, MPIN. With extra hyphens only the first two parts are used:
                // "080-12-34" sends "080" and "12".
                UtilityActivity.payBillFrom(activity, landlineParts[0], landlineParts[1], UtilityActivity.getAccountNumberInput(activity).getText().toString().trim(), "", "", "", "", "", "", UtilityActivity.getAmountInput(activity).getText().toString().trim(), UtilityActivity.getOperatorCode(activity), mpinInput.getText().toString().trim());
            } else if (UtilityActivity.getOperatorCode(activity).equals("ATLL") || UtilityActivity.getOperatorCode(activity).equals("RLLL") || UtilityActivity.getOperatorCode(activity).equals("TDLL")) {
                dialog.dismiss();
                // Input without a hyphen splits into a one-element array, so the index 1 read on
                // the next line needs the hyphenated form.
                String[] landlineParts = UtilityActivity.getLandlineInput(activity).getText().toString().trim().split("-");
                // The landline parts fill the first two slots as above, the third slot stays
                // empty, and the customer number goes in the ninth slot, just before the amount.
                UtilityActivity.payBillFrom(activity, landlineParts[0], landlineParts[1], "", "", "", "", "", "", UtilityActivity.getCustomerNumberInput(activity).getText().toString().trim(), UtilityActivity.getAmountInput(activity).getText().toString().trim(), UtilityActivity.getOperatorCode(activity), mpinInput.getText().toString().trim());
            } else if (UtilityActivity.getOperatorCode(activity).equals("ACT") || UtilityActivity.getOperatorCode(activity).equals("TIKONA") || UtilityActivity.getOperatorCode(activity).equals("BESCOM") || UtilityActivity.getOperatorCode(activity).equals("BWSSB") || UtilityActivity.getOperatorCode(activity).equals("HATHWAY") || UtilityActivity.getOperatorCode(activity).equals("TNEB") || UtilityActivity.getOperatorCode(activity).equals("MESCOM") || UtilityActivity.getOperatorCode(activity).equals("HESCOM") || UtilityActivity.getOperatorCode(activity).equals("GESCOM") || UtilityActivity.getOperatorCode(activity).equals("CESCOM")) {
                dialog.dismiss();
                // This passes the account-number-id field and the customer number, with no
                // landline parts. These are the codes whose form asks for an account id, HATHWAY
                // included (this screen shows it no customer code or name).
                UtilityActivity.payBillFrom(activity, "", "", "", UtilityActivity.getAccountNumberIdInput(activity).getText().toString().trim(), "", "", "", "", UtilityActivity.getCustomerNumberInput(activity).getText().toString().trim(), UtilityActivity.getAmountInput(activity).getText().toString().trim(), UtilityActivity.getOperatorCode(activity), mpinInput.getText().toString().trim());
            } else if (UtilityActivity.getOperatorCode(activity).equals("HATHWAY")) {
                dialog.dismiss();
                UtilityActivity.payBillFrom(activity, "", "", "", "", UtilityActivity.getCustomerCodeInput(activity).getText().toString().trim(), UtilityActivity.getCustomerNameInput(activity).getText().toString().trim(), "", "", UtilityActivity.getCustomerNumberInput(activity).getText().toString().trim(), UtilityActivity.getAmountInput(activity).getText().toString().trim(), UtilityActivity.getOperatorCode(activity), mpinInput.getText().toString().trim());
            } else if (UtilityActivity.getOperatorCode(activity).equals("MEDLIFE")) {
                dialog.dismiss();
                // Mobile and name fill the seventh and eighth slots and the amount slot is sent
                // empty, so the amount field is not read for this code.
                UtilityActivity.payBillFrom(activity, "", "", "", "", "", "", UtilityActivity.getMobileInput(activity).getText().toString().trim(), UtilityActivity.getNameInput(activity).getText().toString().trim(), UtilityActivity.getCustomerNumberInput(activity).getText().toString().trim(), "", UtilityActivity.getOperatorCode(activity), mpinInput.getText().toString().trim());
            }
        }
    }

}
