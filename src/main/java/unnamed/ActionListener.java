package unnamed;

public class ActionListener implements SweetAlertDialog.ActionListener
{
	public final DialogHost target;
	
	public ActionListener(DialogHost target)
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
