package unnamed;

/**
 * Stand-in for Fabric's advertising info (not served), under the name AdvertisingIdTask uses.
 */
public class AdvertisingInfo {
    public final String advertisingId;
    public final boolean limitAdTrackingEnabled;

    public AdvertisingInfo(String advertisingId, boolean limitAdTrackingEnabled) {
        this.advertisingId = advertisingId;
        this.limitAdTrackingEnabled = limitAdTrackingEnabled;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AdvertisingInfo)) {
            return false;
        }
        AdvertisingInfo other = (AdvertisingInfo) o;
        return limitAdTrackingEnabled == other.limitAdTrackingEnabled
                && (advertisingId == null ? other.advertisingId == null : advertisingId.equals(other.advertisingId));
    }

    @Override
    public int hashCode() {
        return (advertisingId == null ? 0 : advertisingId.hashCode()) * 31 + (limitAdTrackingEnabled ? 1 : 0);
    }
}
