package unnamed;

/**
 * Stand-in for the measurement service's error callback (not served); nothing is called on it.
 */
public interface ErrorCallback {
}
