/*
 * Creates one Volley request queue on first use and hands that same queue to every caller.
 */
package unnamed;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley request queue.
 */
public class VolleyHelper {
    public static VolleyHelper instance = null;
    public RequestQueue requestQueue;

    public VolleyHelper(Context context) {
        // The application context is used so the long-lived queue does not keep the calling
        // activity alive.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so that two threads asking at once cannot build two queues.
     */
    public static synchronized VolleyHelper getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyHelper(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
