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
	public final EditText editText;
	public final CustomMain main;

	public ComplaintSubmitListener(CustomMain main, EditText editText, Dialog dialog) {
		this.main = main;
		this.editText = editText;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		if (editText.getText().toString().trim().length() < 1) {
			Context context = main.context;
			Toast.makeText(context, context.getString(R.string.error_Comm_Status), 1).show();
			return;
		}
		dialog.dismiss();
		CustomMain.callMessageRequest(main, editText.getText().toString().trim());
	}
}
