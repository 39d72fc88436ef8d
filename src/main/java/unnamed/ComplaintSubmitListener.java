/*
 * The Submit button of the complaint dialog checks the reason and sends it through CustomMain.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.zenlebex.R;
import com.zenlebex.activity.CustomMain;

public class ComplaintSubmitListener implements View.OnClickListener {
	public final Dialog dialog;
	public final EditText reasonInput;
	public final CustomMain main;

	public ComplaintSubmitListener(CustomMain main, EditText reasonInput, Dialog dialog) {
		this.main = main;
		this.reasonInput = reasonInput;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// A reason of only spaces trims to length 0 and is refused; the dialog stays open and a
		// toast shows the error.
		if (reasonInput.getText().toString().trim().length() < 1) {
			Context context = main.context;
			Toast.makeText(context, context.getString(R.string.error_Comm_Status), Toast.LENGTH_LONG).show();
			return;
		}
		dialog.dismiss();
		// Sends the trimmed reason, so "  late  " becomes "late".
		CustomMain.callMessageRequest(main, reasonInput.getText().toString().trim());
	}
}
