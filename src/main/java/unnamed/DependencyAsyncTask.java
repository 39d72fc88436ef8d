/*
 * An AsyncTask that also takes part in a dependency graph. Dependency, completion and failure
 * calls all forward to one DependencyDelegate, and ordering against other tasks goes through
 * TaskOrdering.compare. Dependencies must be added while the task is still pending.
 * executeOnExecutor then wraps the given ExecutorService, so every runnable the AsyncTask
 * machinery submits is wrapped in an OrderedRunnable tied to this task.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.Collection;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public abstract class DependencyAsyncTask<Params, Progress, Result>
    extends AsyncTask<Params, Progress, Result>
    implements DependencyTask<Completable>, PriorityProvider, Completable, Prioritized {

    public final DependencyDelegate delegate = new DependencyDelegate();

    public <T extends DependencyTask<Completable> & PriorityProvider & Completable> T getDelegate() {
        // Unchecked generic cast that lets callers use the single delegate as all three interfaces
        // at once.
        return (T) delegate;
    }

    public final void executeOnExecutor(ExecutorService service, Params... params) {
        // Executing through the wrapper makes the task reference travel with every runnable
        // submitted on this task's behalf.
        super.executeOnExecutor(new ExecutorWrapper(service, this), params);
    }

    /// Dependent on delegate

    @Override
    public void addDependency(Completable dependency) {
        // The dependency set may only change before execution starts; RUNNING or FINISHED status
        // throws.
        if (getStatus() != Status.PENDING) {
            throw new IllegalStateException("Must not add Dependency after task is running");
        }
        getDelegate().addDependency(dependency);
    }

    @Override
    public Collection<Completable> getDependencies() {
        return getDelegate().getDependencies();
    }

    @Override
    public boolean isResolved() {
        return getDelegate().isResolved();
    }

    /// Completable

    @Override
    public void complete(boolean interruptIfRunning) {
        getDelegate().complete(interruptIfRunning);
    }

    @Override
    public boolean isDone() {
        return getDelegate().isDone();
    }

    @Override
    public void fail(Throwable throwable) {
        getDelegate().fail(throwable);
    }

    @Override
    public int compareTo(Object another) {
        return TaskOrdering.compare(this, another);
    }

    private static class ExecutorWrapper<Result> implements Executor {

        public final Executor executor;
        public final DependencyAsyncTask task;

        public ExecutorWrapper(Executor executor, DependencyAsyncTask task) {
            this.executor = executor;
            this.task = task;
        }

        /**
         * Static accessor that OrderedRunnable-side code can use to get back from a wrapper to its
         * owning task.
         */
        public static DependencyAsyncTask getTask(ExecutorWrapper wrapper) {
            return wrapper.task;
        }

        @Override
        public void execute(Runnable runnable) {
            // Each runnable is paired with this wrapper, and so with the task, before it reaches
            // the real executor.
            executor.execute(new OrderedRunnable(this, runnable, null));
        }
    }
}
