package unnamed;

import com.google.android.gms.tasks.Task;

/**
 * Hands the finished task to the wrapped listener, if it still has one.
 */
public final class ResultDispatcher implements Runnable {
    public final Task task;
    public final CompletionListenerWrapper result;

    public ResultDispatcher(CompletionListenerWrapper wrapper, Task taskCompletionSource) {
        this.result = wrapper;
        this.task = taskCompletionSource;
    }

    @Override
    public final void run() {
        // The listener is read twice, so both reads happen under the wrapper's lock.
        synchronized (CompletionListenerWrapper.getLock(this.result)) {
            if (CompletionListenerWrapper.getListener(this.result) != null) {
                CompletionListenerWrapper.getListener(this.result).onComplete(this.task);
            }
        }
    }
}
