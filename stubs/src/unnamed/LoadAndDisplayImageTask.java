package unnamed;

/**
 * Stand-in for Universal Image Loader's package-private LoadAndDisplayImageTask (used by
 * RequestDispatcher).
 */
public class LoadAndDisplayImageTask implements Runnable {
    /**
     * Does nothing here; the real task loads and displays an image.
     */
    @Override
    public void run() {
    }
}
