package unnamed;

import com.google.android.gms.measurement.AppMeasurement;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for the measurement service container ConfigUpdateTask and ConditionalPropertyTask
 * work on (not served).
 */
public class ServiceContainer {
    public final ConfigComponent configComponent;
    public AppMeasurement.ConditionalUserProperty lastProperty;

    public ServiceContainer(ConfigComponent configComponent) {
        this.configComponent = configComponent;
    }

    public static void applyProperty(ServiceContainer container, AppMeasurement.ConditionalUserProperty property) {
        container.lastProperty = property;
    }

    public interface ConfigComponent {
        ConfigStore getConfigStore();
    }

    public interface ConfigStore {
        void applyUpdate(AtomicReference callbackRef, String key, String value, String source);
    }
}
