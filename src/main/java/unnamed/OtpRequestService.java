/*
 * Sends a form request through the shared Volley queue and maps the JSON reply's statuscode and
 * status fields onto the caller's ResponseListener. getInstance keeps one instance and creates the
 * static SessionPrefs used by every request. The single listener field means replies always go to
 * the listener from the latest sendRequest. Every network failure produces one fixed connection
 * message.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.android.volley.*;

import java.util.Map;

import org.json.JSONObject;

public class OtpRequestService implements Response.Listener<String>, Response.ErrorListener {

    public static OtpRequestService instance;
    public Context context;
    public RequestQueue requestQueue;
    public static SessionPrefs preferenceStore;
    public static final String TAG = "OtpRequestService";
    public ResponseListener listener;

    public OtpRequestService(Context context) {
        this.context = context;
        requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
    }

    public static OtpRequestService getInstance(Context context) {
        if (instance == null) {
            instance = new OtpRequestService(context);
            preferenceStore = new SessionPrefs(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        this.listener = listener;
        Request<String> request = new StringRequest(preferenceStore, url, params, this, this);
        if (AppConstants.loggingEnabled) {
            Log.e(TAG, url.toString() + params.toString());
        }
        // 300-second timeout, no retries and multiplier 1, so a single failed attempt reports at
        // once.
        request.setRetryPolicy(new DefaultRetryPolicy(300 * 1000, 0, 1));
        requestQueue.add(request);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The same message is given whatever the status code or cause.
        listener.onResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        if (AppConstants.loggingEnabled) {
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
        }
    }

    @Override
    public void onResponse(String response) {
        try {
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONObject root = new JSONObject(response);
                // Here "statuscode" carries the code and "status" carries the message text.
                String type = root.getString("statuscode");
                String msg = root.getString("status");
                // "TXN" is reported as "SEND"; any other code, "ERR" included, is passed through
                // unchanged.
                if (type.equals("TXN")) {
                    listener.onResult("SEND", msg);
                } else if (type.equals("ERR")) {
                    listener.onResult(type, msg);
                } else {
                    listener.onResult(type, msg);
                }
            } else {
                listener.onResult("ELSE", "Server not Responding!");
            }
        } catch (Exception e) {

            // Reached when the body is not a JSON object or lacks either key.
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
