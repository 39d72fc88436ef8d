package unnamed;

import java.io.IOException;

/**
 * Stand-in for Firebase instance-id's package-private connection queue (used by
 * MessengerIpcClient). The Play services messenger it talks to is not served, so every request
 * it accepts fails.
 */
public class MessageQueue {
    public final MessengerIpcClient client;

    public MessageQueue(MessengerIpcClient client, Object unused) {
        this.client = client;
    }

    public boolean add(IpcRequest<?> request) {
        // The request's task fails with IOException before add returns; nothing is sent or queued.
        request.taskSource.trySetException(new IOException("Play services messenger is not available"));
        return true;
    }
}
