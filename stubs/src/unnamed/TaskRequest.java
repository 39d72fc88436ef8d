package unnamed;

import java.util.concurrent.Executor;

/**
 * Stand-in for the measurement service's scheduler host (not served), used by DispatchRunnable
 * and JobQueue.
 */
public interface TaskRequest {
    void prepare();

    Executor getExecutor();
}
