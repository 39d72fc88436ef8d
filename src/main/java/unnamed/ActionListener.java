package unnamed;

public class ActionListener implements AlertPopup.OnActionListener
{
	public final DialogHost target;
	
	public ActionListener(DialogHost target)
	{
		this.target = target;
	}
	
	/**
	 * Only closes the popup; target is not used here.
	 */
	@Override public void onAction(AlertPopup dialog)
	{
		dialog.close();
	}
}
