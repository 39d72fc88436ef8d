package unnamed;

/**
 * Stand-in for Fabric's HTTP request factory (not served), under the name PutRequest uses.
 */
public interface HttpRequestFactory {
}
