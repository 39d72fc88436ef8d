/*
 * Runs as a background-priority job that reads advertising info through the provider's static
 * getInfo and passes it back to storeInfo. The info given at construction is used only as the
 * value to compare against.
 */
package unnamed;

import android.util.Log;

public class AdvertisingIdTask extends BackgroundPriorityRunnable {
  public final AdvertisingInfoProvider provider;
  public final AdvertisingInfo advertisingInfo;

  public AdvertisingIdTask(AdvertisingInfoProvider provider, AdvertisingInfo advertisingInfo) {
    this.provider = provider;
    this.advertisingInfo = advertisingInfo;
  }

  @Override
  public void onRun() {
    AdvertisingInfo infoToStore = AdvertisingInfoProvider.getInfo(provider);
    // Stores the value from AdvertisingInfoProvider.getInfo(provider) only when it differs from the one given at construction.
    if (!advertisingInfo.equals(infoToStore)) {
      Log.d("Fabric", "Asychronously getting Advertising Info and storing it to preferences");
      AdvertisingInfoProvider.storeInfo(provider, infoToStore);
    }
  }
}
