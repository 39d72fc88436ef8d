package unnamed;

/**
 * Stand-in for the measurement service host ServiceCallable queries (not served).
 */
public class ServiceHost {
    public final Runtime runtime;

    public ServiceHost(Runtime runtime) {
        this.runtime = runtime;
    }

    public static Runtime getRuntime(ServiceHost host) {
        return host.runtime;
    }

    public interface Runtime {
        void checkReady();

        Store getStore();
    }

    public interface Store {
        Object query(String key, String name, String type);
    }
}
