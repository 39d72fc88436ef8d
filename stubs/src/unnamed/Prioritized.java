package unnamed;

/**
 * Stand-in for Fabric's comparable-by-priority marker (not served), implemented by
 * DependencyAsyncTask.
 */
public interface Prioritized extends Comparable {
}
