package unnamed;

/**
 * Stand-in for the measurement service object whose completion ReleaseTask runs (not served).
 */
public class SyncCompletion {
    public final DataSyncManager manager;

    public SyncCompletion(DataSyncManager manager) {
        this.manager = manager;
    }
}
