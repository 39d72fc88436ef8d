/*
 * Queues typed IPC requests, each with a new request id, and hands back a Task that finishes when
 * its request does. A process-wide instance holds the application context and one single-thread
 * scheduler. New requests go to the current MessageQueue; if it refuses one, a new queue takes its
 * place and the request goes there.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.util.concurrent.NamedThreadFactory;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

public final class MessengerIpcClient {

    /**
     * Set once, under the class lock in getInstance, and kept for the life of the process.
     */
    public static MessengerIpcClient instance;
    public final Context appContext;
    public final ScheduledExecutorService scheduler;
    /**
     * Starts at 1, so the first request gets id 1, the next id 2, and so on.
     */
    public int requestCounter = 1; // next request id

    public MessageQueue queue = new MessageQueue(this, null);

    public MessengerIpcClient(Context context, ScheduledExecutorService scheduledExecutorService) {
        scheduler = scheduledExecutorService;
        appContext = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; it is narrowed to the application context, so no
     * Activity is held.
     */
    public static synchronized MessengerIpcClient getInstance(Context context) {
        if (instance == null) {
            instance =
                new MessengerIpcClient(
                    context,
                    Executors.newSingleThreadScheduledExecutor(
                        new NamedThreadFactory("MessengerIpcClient")));
        }
        return instance;
    }

    // the request type is fixed at 1; the "what" argument is not used
    public final Task<Bundle> sendBundleRequest(int what, Bundle data) {
        return enqueue(new BundleRequest(nextRequestId(), 1, data));
    }

    public static ScheduledExecutorService getScheduler(MessengerIpcClient client) {
        return client.scheduler;
    }

    // the request type is fixed at 2; the "what" argument is not used
    public final Task<Void> sendVoidRequest(int what, Bundle data) {
        return enqueue(new VoidRequest(nextRequestId(), 2, data));
    }

    /**
     * Synchronized so that swapping the queue and adding to it happen as one step for concurrent
     * callers.
     */
    public final synchronized <T> Task<T> enqueue(IpcRequest<T> request) {
        if (Log.isLoggable("MessengerIpcClient", Log.DEBUG)) {
            Log.d("MessengerIpcClient", "Queueing " + request);
        }
        // A request refused by the old queue is added to the new one without checking add's
        // result.
        if (!queue.add(request)) {
            // the current queue did not accept the request, so start a new one
            queue = new MessageQueue(this, null);
            queue.add(request);
        }
        // The caller gets the request's own task, so completion comes from whichever queue handles
        // it.
        return request.taskSource.getTask();
    }

    public final synchronized int nextRequestId() {
        // Post-increment returns the current id and then moves on; the lock keeps ids unique
        // across threads.
        return requestCounter++;
    }

    public static Context getAppContext(MessengerIpcClient client) {
        return client.appContext;
    }

}
