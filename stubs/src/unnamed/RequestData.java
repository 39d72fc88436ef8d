package unnamed;

/**
 * Stand-in for the measurement request ServiceCallable reads the key of (not served).
 */
public class RequestData {
    public final String key;

    public RequestData(String key) {
        this.key = key;
    }
}
