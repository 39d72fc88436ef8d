/*
 * Prepares the task request, then re-posts itself to the request's executor when on the main
 * thread; otherwise it clears the queue delay and flushes pending jobs.
 */
package unnamed;

public final class DispatchRunnable implements Runnable
{
    public final JobQueue jobQueue;
    public final TaskRequest taskRequest;

    public DispatchRunnable(final JobQueue jobQueue, final TaskRequest taskRequest)
    {
        this.jobQueue = jobQueue;
        this.taskRequest = taskRequest;
    }

    @Override
    public final void run()
    {
        taskRequest.prepare();
        if (MainThreadUtils.isMainThread())
        {
            taskRequest.getExecutor().execute(this);
            return;
        }
        // Read before the delay reset, so the flush decision uses the queue's earlier state.
        boolean hasPending = jobQueue.hasPending();
        JobQueue.setDelay(jobQueue, 0L);
        if (hasPending)
        {
            jobQueue.flush();
        }
    }
}
