package unnamed;

import java.util.Collection;

/**
 * Stand-in for Fabric's dependency interface (not served), implemented by DependencyAsyncTask.
 */
public interface DependencyTask<T> {
    void addDependency(T dependency);

    Collection<T> getDependencies();

    boolean isResolved();
}
