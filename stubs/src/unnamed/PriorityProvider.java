package unnamed;

/**
 * Stand-in for Fabric's priority-provider marker (not served), implemented by DependencyAsyncTask.
 */
public interface PriorityProvider {
}
