package unnamed;

/**
 * Stand-in for the listener StatusCallback reports to (service not identified).
 */
public interface ResultListener {
    void onResult(StatusResult result);
}
