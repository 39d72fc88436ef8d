/*
 * Immutable step in a retry sequence that pairs a count with a BackoffPolicy and a
 * FabricRetryPolicy. Callers move forward by asking for new states, not by changing this one.
 */
package unnamed;

public class RetryState {
  public final int retryCount;
  public final BackoffPolicy backoff;
  public final FabricRetryPolicy retryPolicy;

  public RetryState(BackoffPolicy backoff, FabricRetryPolicy retryPolicy) {
    this(0, backoff, retryPolicy);
  }

  public RetryState(int retryCount, BackoffPolicy backoff, FabricRetryPolicy retryPolicy) {
    this.retryCount = retryCount;
    this.backoff = backoff;
    this.retryPolicy = retryPolicy;
  }

  /**
   * The delay comes wholly from backoff.scaleDuration applied to the current count. Example: after
   * two nextRetryState calls from the initial state, this asks for scaleDuration(2).
   */
  public long getRetryDelay() {
    return backoff.scaleDuration(retryCount);
  }

  /**
   * Instances never change. initialRetryState returns retryCount 0 and nextRetryState returns
   * retryCount + 1, both keeping backoff and retryPolicy.
   */
  public RetryState initialRetryState() {
    return new RetryState(backoff, retryPolicy);
  }

  public RetryState nextRetryState() {
    return new RetryState(retryCount + 1, backoff, retryPolicy);
  }
}
