/*
 * Queued job that, when run, resets the given data sync manager through its static reset method.
 */
package unnamed;

public final class ResetTask extends JobQueue {
    public final DataSyncManager manager;

    public ResetTask(DataSyncManager dataSyncManager, TaskRequest taskRequest) {
        super(taskRequest);
        this.manager = dataSyncManager;
    }

    @Override
    public final void execute() {
        DataSyncManager.reset(this.manager);
    }
}
