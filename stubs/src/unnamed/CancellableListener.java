package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for play-services-tasks' package-private listener interface that a task keeps in its
 * listener queue (used by ContinuationTask, CompletionListenerWrapper and TaskDispatcher).
 */
public interface CancellableListener<TResult> {
    void onComplete(Task<TResult> task);

    void cancel();
}
