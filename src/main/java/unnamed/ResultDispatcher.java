/*
 * Reads the wrapper's listener only when run, so a listener cleared before then gets nothing.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Hands the finished task to the wrapped listener, if it still has one.
 */
public final class ResultDispatcher implements Runnable {
    public final Task task;
    public final CompletionListenerWrapper wrapper;

    public ResultDispatcher(CompletionListenerWrapper wrapper, Task task) {
        this.wrapper = wrapper;
        this.task = task;
    }

    @Override
    public final void run() {
        // The lock keeps the null check and the call atomic against other code holding the same
        // lock.
        synchronized (CompletionListenerWrapper.getLock(this.wrapper)) {
            if (CompletionListenerWrapper.getListener(this.wrapper) != null) {
                CompletionListenerWrapper.getListener(this.wrapper).onComplete(this.task);
            }
        }
    }
}
