package unnamed;

import com.google.android.gms.tasks.Continuation;

/**
 * Stand-in for play-services-tasks' package-private continueWith listener that ExecutionRunnable
 * runs for: the continuation and the task its result completes.
 */
public class TaskRunner {
    public final Continuation continuation;
    public final TaskSource source;

    public TaskRunner(Continuation continuation, TaskSource source) {
        this.continuation = continuation;
        this.source = source;
    }

    public static TaskSource getListener(TaskRunner runner) {
        return runner.source;
    }

    public static Continuation getWorker(TaskRunner runner) {
        return runner.continuation;
    }
}
