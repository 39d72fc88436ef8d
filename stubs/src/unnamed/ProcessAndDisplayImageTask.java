package unnamed;

/**
 * Stand-in for Universal Image Loader's package-private ProcessAndDisplayImageTask (used by
 * RequestDispatcher).
 */
public class ProcessAndDisplayImageTask implements Runnable {
    /**
     * Empty, where Universal Image Loader's task processes the bitmap and then displays it.
     */
    @Override
    public void run() {
    }
}
