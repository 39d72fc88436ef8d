package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Fabric's priority task (not served), the delegate of DependencyAsyncTask: its
 * dependencies, whether it is done and its failure.
 */
public class DependencyDelegate implements DependencyTask<Completable>, PriorityProvider, Completable {
    public final List<Completable> dependencies = new ArrayList<Completable>();
    public volatile boolean done;
    public volatile Throwable failure;

    @Override
    public synchronized void addDependency(Completable dependency) {
        dependencies.add(dependency);
    }

    @Override
    public synchronized Collection<Completable> getDependencies() {
        return Collections.unmodifiableList(new ArrayList<Completable>(dependencies));
    }

    @Override
    public boolean isResolved() {
        for (Completable dependency : getDependencies()) {
            if (!dependency.isDone()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void complete(boolean finished) {
        done = finished;
    }

    @Override
    public boolean isDone() {
        return done;
    }

    @Override
    public void fail(Throwable throwable) {
        failure = throwable;
    }
}
