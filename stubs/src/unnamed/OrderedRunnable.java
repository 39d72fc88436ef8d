package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

/**
 * Stand-in for Fabric's priority future task (not served), what DependencyAsyncTask's executor
 * wraps each runnable in.
 */
public class OrderedRunnable extends FutureTask<Object> {
    public final Executor owner;

    public OrderedRunnable(Executor owner, Runnable runnable, Object result) {
        super(runnable, result);
        this.owner = owner;
    }
}
