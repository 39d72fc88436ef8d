/*
 * Fetches the user attribute from a DataSyncManager and, if it exists, updates it with the parcel
 * and error callback and then signals the manager that the task is done. The parcel is replaced by
 * null when skipAttribute is set, and a missing attribute is only logged.
 */
package unnamed;

public final class UserAttributeTask implements Runnable
{
    public final DataSyncManager dataSyncManager;
    public final boolean skipAttribute;
    public final ErrorCallback errorCallback;
    public final UserAttributeParcel attributeParcel;

    /**
     * The attribute parcel may be dropped by skipAttribute; the error callback is always passed on.
     */
    public UserAttributeTask(final DataSyncManager dataSyncManager, final boolean skipAttribute, final UserAttributeParcel attributeParcel, final ErrorCallback errorCallback)
    {
        this.dataSyncManager = dataSyncManager;
        this.skipAttribute = skipAttribute;
        this.attributeParcel = attributeParcel;
        this.errorCallback = errorCallback;
    }

    @Override
    public final void run()
    {
        final UserAttribute userAttribute = DataSyncManager.getUserAttribute(dataSyncManager);
        // On null nothing is updated and notifyTaskDone is not called.
        if (userAttribute == null)
        {
            dataSyncManager.getLogger().getError().log("Discarding data. Failed to set user attribute");
            return;
        }
        dataSyncManager.updateAttribute(userAttribute, skipAttribute ? null : attributeParcel, errorCallback);
        // Runs only after updateAttribute has returned.
        DataSyncManager.notifyTaskDone(dataSyncManager);
    }
}
