package unnamed;

/**
 * Stand-in for Fabric's kit (not served), under the name PutRequest uses.
 */
public class Kit {
}
