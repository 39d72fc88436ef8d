/*
 * Handles continue on the electricity confirmation dialog: it dismisses that dialog and hands
 * control to ElectActivity.openMpinDialog for the MPIN step.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.zenlebex.activity.ElectActivity;

public class ElectContinueListener implements ConfirmDialog.SimpleDialogListener
{
	public final ElectActivity activity;
	
	public ElectContinueListener(ElectActivity activity)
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
