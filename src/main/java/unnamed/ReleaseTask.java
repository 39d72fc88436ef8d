/*
 * Runnable that clears the user attribute of its SyncCompletion's manager to null and then
 * releases that manager, in that order.
 */
package unnamed;

public final class ReleaseTask implements Runnable
{
	public final SyncCompletion owner;
	
	public ReleaseTask(SyncCompletion completion)
	{
		this.owner = completion;
	}
	
	@Override public final void run()
	{
		DataSyncManager.setUserAttribute(owner.manager, (UserAttribute)null);
		DataSyncManager.release(owner.manager);
	}
}
