package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the remote-config service the login screen reads (Firebase Remote Config, not
 * served). There is no remote side: a fetch completes at once and every key keeps the default the
 * app set, so the stored plan-page path stays in effect.
 */
public class RemoteConfig {
    public static RemoteConfig instance;
    public final Map<String, Object> defaults = new HashMap<>();
    public final Map<String, Object> activated = new HashMap<>();
    public FeatureFlags configFlags = new FeatureFlags.Builder().build();

    public static synchronized RemoteConfig getInstance() {
        if (instance == null) {
            instance = new RemoteConfig();
        }
        return instance;
    }

    public void setConfigFlags(FeatureFlags flags) {
        this.configFlags = flags;
    }

    public void setDefaults(Map<String, Object> values) {
        defaults.clear();
        defaults.putAll(values);
    }

    public SettingsState getSettingsState() {
        return new SettingsState(configFlags);
    }

    /**
     * No network fetch happens: the task succeeds at once, while Firebase contacts its servers.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        return Tasks.forResult(null);
    }

    /**
     * Always returns true and only copies the defaults, where Firebase returns false when no newly
     * fetched config is waiting.
     */
    public boolean activateFetched() {
        activated.clear();
        activated.putAll(defaults);
        return true;
    }

    public String getString(String key) {
        Object value = activated.containsKey(key) ? activated.get(key) : defaults.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static class SettingsState {
        public final FeatureFlags configSettings;

        public SettingsState(FeatureFlags configSettings) {
            this.configSettings = configSettings;
        }

        public FeatureFlags getConfigSettings() {
            return configSettings;
        }
    }
}
