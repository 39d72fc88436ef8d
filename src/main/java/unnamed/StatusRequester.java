/*
 * Posts a form request through the shared Volley queue and reduces the JSON reply to a status and
 * message for a ResponseListener. getInstance lazily creates one shared requester together with
 * the static SessionPrefs that is given to every StringRequest. sendRequest records the caller's
 * listener. Each reply callback restores its own request's listener into the shared field before
 * handing off to onResponse or onErrorResponse, which both report through that field.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.android.volley.*;

import java.util.Map;

import org.json.JSONObject;

public class StatusRequester implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG;
    /**
     * Lazily created singleton; it keeps the Context of whichever caller created it first.
     */
    public static StatusRequester instance;
    public static SessionPrefs session;
    public Context context;
    public ResponseListener listener;
    public RequestQueue requestQueue;

    public StatusRequester(Context context) {
        this.context = context;
        this.requestQueue = VolleyHelper.getInstance(this.context).getRequestQueue();
    }

    public static StatusRequester getInstance(Context context) {
        if (instance == null) {
            instance = new StatusRequester(context);
            // session is created only alongside the first instance, so every later request reuses
            // it.
            session = new SessionPrefs(context);
        }

        return instance;
    }

    public void sendRequest(ResponseListener responseListener, String url, Map<String, String> params) {
        this.listener = responseListener;
        // Each reply goes to the listener of its own request.
        Request<String> request = new StringRequest(session, url, params,
                response -> { this.listener = responseListener; onResponse(response); },
                error -> { this.listener = responseListener; onErrorResponse(error); });
        if(AppConstants.loggingEnabled) {
            Log.e(TAG, url.toString() + params.toString());
        }

        // 300000 ms timeout with zero retries: a slow request is never resent, so the backoff
        // multiplier of 1.0 has no effect.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0F));
        this.requestQueue.add(request);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Every Volley failure, including a timeout, gets the same fixed connectivity message; the
        // error detail reaches only the log.
        this.listener.onResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        if(AppConstants.loggingEnabled) {
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        }

    }

    @Override
    public void onResponse(String response) {
        try {
            // Empty, "null" and "[]" bodies count as no answer and are reported as ELSE.
            if(!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONObject object = new JSONObject(response);
                String status = object.getString("status");
                String message = object.getString("message");
                // All three branches pass status and message through unchanged; for example
                // {"status":"1","message":"ok"} yields onResult("1", "ok").
                if(status.equals("0")) {
                    this.listener.onResult(status, message);
                } else if(status.equals("1")) {
                    this.listener.onResult(status, message);
                } else {
                    this.listener.onResult(status, message);
                }
            } else {
                this.listener.onResult("ELSE", "Server not Responding!");
            }
        } catch (Exception e) {
            // Reached when the body is not a JSON object or lacks a status or message key.
            this.listener.onResult("ERROR", "Something wrong happening!!");
            if(AppConstants.loggingEnabled) {
                Log.e(TAG, e.toString());
            }
        }

        if(AppConstants.loggingEnabled) {
            Log.e(TAG, "Response  :: " + response);
        }

    }

    static {
        TAG = "StatusRequester";
    }
}
