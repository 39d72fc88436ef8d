package unnamed;

import android.app.Dialog;
import android.view.View;

import com.zenlebex.activity.ElectActivity;

public class ElectDialogListener implements AppDialog.ConfirmDialogListener
{
	public final ElectActivity activity;
	
	public ElectDialogListener(ElectActivity activity)
	{
		this.activity = activity;
	}
	
	@Override public void onConfirm(View view, Dialog dialog)
	{
		// The confirm dialog is dismissed before the MPIN dialog is opened.
		dialog.dismiss();
		
		ElectActivity.openMpinDialog(activity);
	}
}
