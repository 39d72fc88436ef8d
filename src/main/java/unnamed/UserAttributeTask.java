package unnamed;

public final class UserAttributeTask implements Runnable
{
    public final DataSyncManager dataSyncManager;
    public final boolean skipSuccess;
    public final ErrorCallback errorCallback;
    public final SuccessCallback successCallback;

    /**
     * The success callback may be dropped by skipSuccess; the error callback is always passed on.
     */
    public UserAttributeTask(final DataSyncManager dataSyncManager, final boolean skipSuccess, final SuccessCallback successCallback, final ErrorCallback errorCallback)
    {
        this.dataSyncManager = dataSyncManager;
        this.skipSuccess = skipSuccess;
        this.successCallback = successCallback;
        this.errorCallback = errorCallback;
    }

    @Override
    public final void run()
    {
        // A null attribute logs, then returns before the update and before the task is marked
        // done.
        final UserAttribute userAttribute = DataSyncManager.getUserAttribute(dataSyncManager);
        if (userAttribute == null)
        {
            dataSyncManager.getLogger().getError().log("Discarding data. Failed to set user attribute");
            return;
        }
        dataSyncManager.updateAttribute(userAttribute, skipSuccess ? null : successCallback, errorCallback);
        // Reached only after the update has been issued.
        DataSyncManager.notifyTaskDone(dataSyncManager);
    }
}
