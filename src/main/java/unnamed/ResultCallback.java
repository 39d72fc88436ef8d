package unnamed;

/**
 * Has separate paths for a delivered result and for cancellation.
 */
public interface ResultCallback {
    void onResult(Result result);

    void onCancel();
}
