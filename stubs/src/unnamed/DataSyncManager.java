package unnamed;

/**
 * Stand-in for the measurement service's user-attribute sync (not served), used by ResetTask,
 * ReleaseTask and UserAttributeTask.
 */
public class DataSyncManager {
    public final Logger logger;
    public UserAttribute userAttribute;
    public boolean released;
    public int tasksDone;

    public DataSyncManager(Logger logger) {
        this.logger = logger;
    }

    public Logger getLogger() {
        return logger;
    }

    public void updateAttribute(UserAttribute attribute, UserAttributeParcel attributeParcel, ErrorCallback onError) {
        this.userAttribute = attribute;
    }

    public static UserAttribute getUserAttribute(DataSyncManager manager) {
        return manager.userAttribute;
    }

    public static void setUserAttribute(DataSyncManager manager, UserAttribute attribute) {
        manager.userAttribute = attribute;
    }

    public static void release(DataSyncManager manager) {
        manager.released = true;
    }

    public static void reset(DataSyncManager manager) {
        manager.userAttribute = null;
        manager.released = false;
    }

    public static void notifyTaskDone(DataSyncManager manager) {
        manager.tasksDone++;
    }

    public interface Logger {
        ErrorLog getError();
    }

    public interface ErrorLog {
        void log(String message);
    }
}
