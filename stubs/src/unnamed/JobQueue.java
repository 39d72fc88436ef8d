package unnamed;

/**
 * Stand-in for the measurement service's scheduled job (not served), used by DispatchRunnable and
 * ResetTask: work that runs once its delay is over.
 */
public abstract class JobQueue {
    public final TaskRequest request;
    public long delayMillis;

    public JobQueue(TaskRequest request) {
        this.request = request;
    }

    public abstract void execute();

    public boolean hasPending() {
        return delayMillis != 0;
    }

    public void flush() {
        execute();
    }

    public static void setDelay(JobQueue queue, long delayMillis) {
        queue.delayMillis = delayMillis;
    }
}
