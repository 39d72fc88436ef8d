/*
 * Chains a Continuation that returns a Task onto an earlier task. When the earlier task completes,
 * onComplete hands that task and this listener to a ContinuationRunnable on the given executor.
 * The runnable reaches the continuation and the source through the static accessors. Outcomes of
 * the continuation's result type arrive through onSuccess, onFailure or onCanceled, and each one
 * is relayed to source, so the final result comes from the continuation's work rather than from
 * the first task.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class ContinuationTask<TResult, TContinuationResult> implements CancellableListener<TResult>, OnSuccessListener<TContinuationResult>, OnFailureListener, OnCanceledListener {
    public final Continuation<TResult, Task<TContinuationResult>> continuation;
    public final Executor executor;
    public final TaskSource<TContinuationResult> source;

    public ContinuationTask(Executor executor, Continuation<TResult, Task<TContinuationResult>> continuation, TaskSource<TContinuationResult> taskSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.source = taskSource;
    }

    /**
     * Static accessors let ContinuationRunnable reach the private state of the instance it was given.
     */
    public static TaskSource getSource(ContinuationTask task) {
        return task.source;
    }

    @Override
    public final void cancel() {
        // This listener cannot be cancelled directly. Cancellation reaches it only through
        // onCanceled.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void onComplete(Task<TResult> task) {
        // The continuation is handed to the supplied executor rather than run inside this
        // callback.
        this.executor.execute(new ContinuationRunnable(this, task));
    }

    @Override
    public final void onSuccess(TContinuationResult result) {
        this.source.trySetResult(result);
    }

    @Override
    public final void onFailure(Exception exception) {
        this.source.trySetException(exception);
    }

    @Override
    public final void onCanceled() {
        this.source.trySetCanceled();
    }

    public static Continuation getContinuation(ContinuationTask task) {
        return task.continuation;
    }
}
