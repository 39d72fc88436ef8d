/*
 * A button handler for a SweetAlertDialog that closes the dialog it is called with.
 */
package unnamed;

public class CloseDialogListener implements SweetAlertDialog.ActionListener
{
	public final DialogHost target;
	
	public CloseDialogListener(DialogHost target)
	{
		this.target = target;
	}
	
	/**
	 * Only closes the popup; target is not used here.
	 */
	@Override public void onAction(SweetAlertDialog dialog)
	{
		dialog.close();
	}
}
