package unnamed;

/**
 * Stand-in for the Runnable that Universal Image Loader's package-private ImageLoaderEngine
 * submits for a load task (used by RequestDispatcher): runs the task.
 */
public class OM implements Runnable {
    public final RequestDispatcher dispatcher;
    public final UM task;

    public OM(RequestDispatcher dispatcher, UM task) {
        this.dispatcher = dispatcher;
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
    }
}
