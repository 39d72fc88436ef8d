/*
 * Sends form-parameter requests through a shared Volley queue and turns each JSON reply into a
 * code and message for a ResponseListener. getInstance builds the one instance and the static
 * prefs on its first call. sendRequest queues a request whose callbacks lead into onResponse or
 * onErrorResponse, and both of those report through the listener field.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.android.volley.*;

import java.util.Map;

import org.json.JSONObject;

public class ApiRequestManager implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "ApiRequestManager";

    public Context context;
    public ResponseListener listener;
    /**
     * Static and set only by the first getInstance call, so a manager built with the constructor
     * alone passes null here unless getInstance has already run.
     */
    public static SessionPrefs prefs;

    public static ApiRequestManager instance;

    public RequestQueue requestQueue;

    public ApiRequestManager(Context context) {
        this.context = context;
        requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
    }

    public static ApiRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new ApiRequestManager(context);
            prefs = new SessionPrefs(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        // Only one listener is held; each reply sets it back to the listener of its own request.
        this.listener = listener;
        Request<String> stringRequest = new StringRequest(prefs, url, params,
                response -> { this.listener = listener; onResponse(response); },
                error -> { this.listener = listener; onErrorResponse(error); });

        if (AppConstants.loggingEnabled) {
            Log.e(TAG, url.toString() + params.toString());
        }

        // Volley's policy takes a 300000 ms (300 s) initial timeout, zero retries and a 1.0
        // backoff multiplier, so a request is tried once and fails after five minutes.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0f));

        requestQueue.add(stringRequest);
    }

    @Override
    public void onErrorResponse(VolleyError errorMessage) {
        // Every network failure gets the same code and text, whatever kind of VolleyError arrived.
        listener.onResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        if (AppConstants.loggingEnabled) {
            Log.e(TAG, "onErrorResponse  :: " + errorMessage.toString());
        }
    }

    @Override
    public void onResponse(String response) {
        try {
            // These three bodies skip parsing and report "ELSE". Any other body must be a JSON
            // object with string fields statuscode and status, or parsing throws and the catch
            // reports "ERROR".
            if (!response.equals("null")
                    && !response.equals("")
                    && !response.equals("[]")) {

                JSONObject responseJSON = new JSONObject(response);
                String statuscode = responseJSON.getString("statuscode");
                String message = responseJSON.getString("status");
                // Only TXN is renamed: {"statuscode":"TXN","status":"Done"} gives onResult("SEND",
                // "Done"), while ERR or any other code is passed on unchanged with the status
                // text.
                if (statuscode.equals("TXN")) {
                    listener.onResult("SEND", message);
                } else if (statuscode.equals("ERR")) {
                    listener.onResult(statuscode, message);
                } else {
                    listener.onResult(statuscode, message);
                }
            } else {
                listener.onResult("ELSE", "Server not Responding!");
            }
        } catch (Exception e) {
            listener.onResult("ERROR", "Something wrong happening!!");
            if (AppConstants.loggingEnabled) {
                Log.e(TAG, e.toString());
            }
        }
        if (AppConstants.loggingEnabled) {
            Log.e(TAG, "Response  :: " + response);
        }

    }
}
