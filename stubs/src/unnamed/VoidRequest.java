/*
 * Passes id, what and data straight to IpcRequest.
 */
package unnamed;

import android.os.Bundle;

/**
 * Stand-in for Firebase instance-id's package-private request with no reply value (used by
 * MessengerIpcClient).
 */
public class VoidRequest extends IpcRequest<Void> {
    public VoidRequest(int id, int what, Bundle data) {
        super(id, what, data);
    }
}
