package unnamed;

import android.app.Dialog;
import android.view.View;

import com.zenlebex.activity.ElectActivity;

public class ElectDialogListener implements ConfirmDialog.SimpleDialogListener
{
	public final ElectActivity activity;
	
	public ElectDialogListener(ElectActivity activity)
	{
		this.activity = activity;
	}
	
	@Override public void onButtonClick(View view, Dialog dialog)
	{
		// The confirm dialog is dismissed before the MPIN dialog is opened.
		dialog.dismiss();
		
		ElectActivity.openMpinDialog(activity);
	}
}
