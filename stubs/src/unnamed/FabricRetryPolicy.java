package unnamed;

/**
 * Stand-in for Fabric's retry policy (not served), under the name IndexedSource uses.
 */
public interface FabricRetryPolicy {
}
