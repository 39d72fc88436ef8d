package unnamed;

import java.util.concurrent.Executor;

/**
 * Runs a continuation that produces another task and forwards that task's outcome to source.
 */
public final class ContinuationTask<TResult, TContinuationResult> implements CompleteListener<TResult>, CanceledListener, FailureListener, CancellableListener<TContinuationResult> {
    public final Continuation<TResult, PendingTask<TContinuationResult>> continuation;
    public final Executor executor;
    public final TaskSource<TContinuationResult> source;

    public ContinuationTask(Executor executor, Continuation<TResult, PendingTask<TContinuationResult>> continuation, TaskSource<TContinuationResult> taskSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.source = taskSource;
    }

    /**
     * Static accessors let DispatchRunnable reach the private state of the instance it was given.
     */
    public static TaskSource getSource(ContinuationTask task) {
        return task.source;
    }

    @Override
    public final void cancel() {
        // This listener cannot be cancelled directly. Cancellation reaches it only through
        // setCanceled.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void dispatchComplete(PendingTask<TResult> task) {
        // Hands the completed task to the executor, so the continuation does not run on the
        // completing thread.
        this.executor.execute(new DispatchRunnable(this, task));
    }

    @Override
    public final void setResult(TContinuationResult result) {
        // The result, exception and cancel outcomes all go through the try variants on source.
        this.source.trySetResult(result);
    }

    @Override
    public final void setException(Exception exception) {
        this.source.trySetException(exception);
    }

    @Override
    public final void setCanceled() {
        this.source.trySetCanceled();
    }

    public static Continuation getContinuation(ContinuationTask task) {
        return task.continuation;
    }
}
