package unnamed;

/**
 * Stand-in for Fabric's task state interface (not served), implemented by DependencyAsyncTask.
 */
public interface Completable {
    void complete(boolean finished);

    boolean isDone();

    void fail(Throwable throwable);
}
