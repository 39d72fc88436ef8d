package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the measurement store DeferredPut commits to (not served): expiry per key.
 */
public class CacheStore {
    public final Map<String, Long> expiries = new HashMap<String, Long>();

    public static void commitPut(CacheStore store, String key, long expiry) {
        synchronized (store.expiries) {
            store.expiries.put(key, expiry);
        }
    }
}
