package unnamed;

import java.util.concurrent.Executor;

public final class CompletionListenerWrapper<TResult> implements CancellableListener<TResult> {
    public final Executor executor;
    public final Object lock;
    public CompleteListener<? super TResult> listener;

    public CompletionListenerWrapper(Executor executor, CompleteListener<? super TResult> listener) {
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    // Accessors used by the runnable that delivers the result
    public static CompleteListener getListener(CompletionListenerWrapper wrapper) {
        return wrapper.listener;
    }

    @Override
    public final void onComplete(final PendingTask<TResult> task) {
        // Calls for tasks that are not yet complete are ignored.
        if (task.isComplete()) {
            // The lock is shared with cancel, so once the listener is cleared no further delivery
            // is scheduled.
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            executor.execute(new CompletionRunnable(this, task));
        }
    }

    @Override
    public final void cancel() {
        synchronized (this.lock) {
            this.listener = null;
        }
    }

    public static Object getLock(CompletionListenerWrapper wrapper) {
        return wrapper.lock;
    }
}
