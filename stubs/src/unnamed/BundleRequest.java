package unnamed;

import android.os.Bundle;

/**
 * Stand-in for Firebase instance-id's package-private request whose reply is a Bundle (used by
 * MessengerIpcClient).
 */
public class BundleRequest extends IpcRequest<Bundle> {
    public BundleRequest(int id, int what, Bundle data) {
        super(id, what, data);
    }
}
