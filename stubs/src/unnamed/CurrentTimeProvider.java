package unnamed;

/**
 * Stand-in for Fabric's current-time provider (not served), what a JsonParser is handed.
 */
public interface CurrentTimeProvider {
}
