package unnamed;

/**
 * Stand-in for Fabric's retry policy (not served), under the name RetryState uses.
 */
public interface FabricRetryPolicy {
}
