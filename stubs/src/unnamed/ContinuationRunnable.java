package unnamed;

import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Stand-in for play-services-tasks' package-private runnable of a continueWithTask listener
 * (ContinuationTask's name for it, DispatchRunnable, belongs to another file): runs the
 * continuation and hands the outcome of the task it returns back to the ContinuationTask.
 */
public final class ContinuationRunnable implements Runnable {
    public final ContinuationTask owner;
    public final Task task;

    public ContinuationRunnable(ContinuationTask owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        Task next;
        try {
            next = (Task) ContinuationTask.getContinuation(owner).then(task);
        } catch (RuntimeExecutionException e) {
            ContinuationTask.getSource(owner).trySetException(e.getCause() instanceof Exception ? (Exception) e.getCause() : e);
            return;
        } catch (Exception e) {
            ContinuationTask.getSource(owner).trySetException(e);
            return;
        }
        if (next == null) {
            owner.onFailure(new NullPointerException("Continuation returned null"));
            return;
        }
        Executor direct = Runnable::run;
        next.addOnSuccessListener(direct, owner);
        next.addOnFailureListener(direct, owner);
        next.addOnCanceledListener(direct, owner);
    }
}
