package unnamed;

/**
 * Stand-in for the Runnable that Universal Image Loader's package-private ImageLoaderEngine
 * submits for a load task (used by RequestDispatcher): runs the task.
 */
public class LoadTaskRunnable implements Runnable {
    public final RequestDispatcher dispatcher;
    public final LoadAndDisplayImageTask task;

    public LoadTaskRunnable(RequestDispatcher dispatcher, LoadAndDisplayImageTask task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
