package unnamed;

import android.os.Bundle;

/**
 * Stand-in for Firebase instance-id's package-private messenger request (used by
 * MessengerIpcClient): an id, a type, the data and the task its reply completes.
 */
public abstract class IpcRequest<T> {
    public final int id;
    public final int what;
    public final Bundle data;
    public final TaskSource<T> taskSource = new TaskSource<T>();

    public IpcRequest(int id, int what, Bundle data) {
        this.id = id;
        this.what = what;
        this.data = data;
    }

    @Override
    public String toString() {
        return "Request { what=" + what + " id=" + id + " }";
    }
}
