package unnamed;

import android.util.Log;

public class AdvertisingIdTask extends iP {
  public final cP owner;
  public final aP advertisingInfo;

  public AdvertisingIdTask(cP owner, aP advertisingInfo) {
    this.owner = owner;
    this.advertisingInfo = advertisingInfo;
  }

  @Override
  public void a() {
    aP client = cP.a(owner);
    // Stores the value from cP.a(owner) only when it differs from the one given at construction.
    if (!advertisingInfo.equals(client)) {
      Log.d("Fabric", "Asychronously getting Advertising Info and storing it to preferences");
      cP.a(owner, client);
    }
  }
}
