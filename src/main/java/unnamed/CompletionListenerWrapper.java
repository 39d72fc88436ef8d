/*
 * Forwards a task's completion to an OnCompleteListener on the given executor, unless cancel has
 * cleared the listener first. The listener field is guarded by lock: onComplete reads it under the
 * lock, cancel writes null under it, and delivery is handed to a ResultDispatcher run on the
 * executor.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

public final class CompletionListenerWrapper<TResult> implements CancellableListener<TResult> {
    public final Executor executor;
    public final Object lock;
    public OnCompleteListener<? super TResult> listener;

    public CompletionListenerWrapper(Executor executor, OnCompleteListener<? super TResult> listener) {
        this.lock = new Object();
        this.executor = executor;
        this.listener = listener;
    }

    // Accessors used by the runnable that delivers the result
    public static OnCompleteListener getListener(CompletionListenerWrapper wrapper) {
        return wrapper.listener;
    }

    @Override
    public final void onComplete(final Task<TResult> task) {
        // Calls for a task that is not complete are ignored, so nothing is dispatched for them.
        if (task.isComplete()) {
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            // The lock is released before this point, so a cancel that lands after the null check
            // does not stop this dispatch here.
            executor.execute(new ResultDispatcher(this, task));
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
