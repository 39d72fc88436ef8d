package unnamed;

/**
 * Stand-in for Fabric's advertising info provider (not served), under the name AdvertisingIdTask
 * uses: getInfo(provider) gives the info from its source, storeInfo(provider, info) stores it. No advertising-id
 * source is served, so the source is whatever info was last stored.
 */
public class AdvertisingInfoProvider {
    public AdvertisingInfo stored;

    public static AdvertisingInfo getInfo(AdvertisingInfoProvider provider) {
        return provider.stored;
    }

    public static void storeInfo(AdvertisingInfoProvider provider, AdvertisingInfo info) {
        provider.stored = info;
    }
}
