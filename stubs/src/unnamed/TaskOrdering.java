package unnamed;

/**
 * Stand-in for Fabric's priority comparison (not served), used by DependencyAsyncTask. No task
 * here carries a priority, so all tasks order equally.
 */
public final class TaskOrdering {
    private TaskOrdering() {
    }

    public static int compare(Object self, Object other) {
        return 0;
    }
}
