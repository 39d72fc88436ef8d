package unnamed;

/**
 * Stand-in for Fabric's backoff interface (not served), implemented by ExponentialScale and used
 * by RetryState: the delay for a retry number.
 */
public interface BackoffPolicy {
    long scaleDuration(int retryNumber);
}
