package unnamed;

/**
 * Stand-in for Universal Image Loader's package-private LoadAndDisplayImageTask (used by
 * RequestDispatcher).
 */
public class UM implements Runnable {
    @Override
    public void run() {
    }
}
