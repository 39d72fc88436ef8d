/*
 * Runs a TaskRunner's worker against a Task and settles the runner's listener with exactly one
 * outcome. A canceled task becomes canceled. A RuntimeExecutionException passes on its cause when
 * that cause is an Exception. Any other exception is passed on as is. Otherwise the returned
 * result is set.
 */
package unnamed;

import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

public final class ExecutionRunnable implements Runnable {

    @Override
    public final void run() {
		if (request.isCanceled()) {
			TaskRunner.getListener(task).trySetCanceled();
			return;
		}
		Object result;
		try {
			result = TaskRunner.getWorker(task).then(request);
		} catch (RuntimeExecutionException taskException) {
			// Unwraps the cause so listeners see the underlying failure; a cause that is not an
			// Exception keeps the wrapper.
			if (taskException.getCause() instanceof Exception) {
				TaskRunner.getListener(task).trySetException((Exception) taskException.getCause());
			} else {
				TaskRunner.getListener(task).trySetException(taskException);
			}
			return;
		} catch (Exception ex) {
			TaskRunner.getListener(task).trySetException(ex);
			return;
		}
		TaskRunner.getListener(task).trySetResult(result);
	}

    public final Task request;
    public final TaskRunner task;
    public ExecutionRunnable(TaskRunner taskRunner, Task pendingTask) {
        task = taskRunner;
        request = pendingTask;
    }
}
