package unnamed;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Stand-in for play-services-tasks' package-private task implementation, with the try-setters
 * the fragments call, built on the public TaskCompletionSource.
 */
public class TaskSource<TResult> {
    public final CancellationTokenSource cancellation = new CancellationTokenSource();
    public final TaskCompletionSource<TResult> completion = new TaskCompletionSource<TResult>(cancellation.getToken());

    public boolean trySetResult(TResult result) {
        return completion.trySetResult(result);
    }

    public boolean trySetException(Exception exception) {
        return completion.trySetException(exception);
    }

    /**
     * Cancels through the completion source's token rather than marking the task canceled
     * directly, as the library's own task does.
     */
    public boolean trySetCanceled() {
        if (completion.getTask().isComplete()) {
            return false;
        }
        cancellation.cancel();
        return completion.getTask().isCanceled();
    }

    public Task<TResult> getTask() {
        return completion.getTask();
    }
}
