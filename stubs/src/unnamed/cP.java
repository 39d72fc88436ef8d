package unnamed;

/**
 * Stand-in for Fabric's advertising info provider (not served), under the name AdvertisingIdTask
 * uses: a(provider) gives the info from its source, a(provider, info) stores it. No advertising-id
 * source is served, so the source is whatever info was last stored.
 */
public class cP {
    public aP stored;

    public static aP a(cP provider) {
        return provider.stored;
    }

    public static void a(cP provider, aP info) {
        provider.stored = info;
    }
}
