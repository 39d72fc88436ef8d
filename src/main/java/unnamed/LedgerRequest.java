/*
 * Sends form requests through a shared Volley queue and turns each reply into a (status, message)
 * callback on a ResponseListener. getInstance creates one shared instance and its SessionPrefs on
 * first use. sendRequest records the request text, wraps the url and params in a StringRequest and
 * queues it. Replies go to onResponse, which parses a JSON object holding status and message, and
 * for status 0 with data saves four balance figures before calling back. Failures go to
 * onErrorResponse, which maps the HTTP status to a fixed AppConstants message and logs the request
 * text through ErrorLogger.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.android.volley.*;

import java.util.Map;

import org.json.JSONObject;

public class LedgerRequest implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "LedgerRequest";
    /**
     * Created by the first getInstance call using that call's Context. Later calls return the same
     * instance and ignore their Context argument.
     */
    public static LedgerRequest instance;
    public static SessionPrefs sessionStore;
    public ResponseListener listener;
    public Context context;
    public RequestQueue requestQueue;
    public String lastAction = AppConstants.LOGOUT_ACTION;
    public boolean pending = false;
    /**
     * Holds the text of the latest request. The error path and the catch in onResponse attach it
     * to the exceptions they log.
     */
    public String requestDescription = "blank";

    public LedgerRequest(Context context) {
        this.context = context;
        requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
    }

    public static LedgerRequest getInstance(Context context) {
        if (instance == null) {
            instance = new LedgerRequest(context);
            sessionStore = new SessionPrefs(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        this.requestDescription = params.toString();
        this.listener = listener;
        // Each reply goes to the listener of its own request.
        Request<String> stringRequest = new StringRequest(sessionStore, url, params,
                response -> { this.listener = listener; onResponse(response); },
                error -> { this.listener = listener; onErrorResponse(error); });
        if (AppConstants.loggingEnabled) Log.e(TAG, url.toString() + params.toString());
        this.requestDescription = url.toString() + params.toString();
        // Volley policy with a 300000 ms (five minute) timeout, 0 retries and a backoff multiplier
        // of 1.0. A request is sent once and waits up to five minutes.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0F));
        requestQueue.add(stringRequest);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            NetworkResponse response = error.networkResponse;
            // When there is no response body, for example when no HTTP reply arrived at all, the
            // else branch reports the internal error message.
            if (response != null && response.data != null) {
                int code = 0;
                if (response != null) {
                    code = response.statusCode;
                }
                // For example, a 503 reply gives ERROR with the maintenance text, while a 502
                // falls to the last branch and gives the internal error text.
                if (code == 404) {
                    this.listener.onResult("ERROR", AppConstants.NOT_FOUND_MESSAGE);
                } else if (code == 500) {
                    this.listener.onResult("ERROR", AppConstants.GENERIC_ERROR_MESSAGE);
                } else if (code == 503) {
                    this.listener.onResult("ERROR", AppConstants.MAINTENANCE_MESSAGE);
                } else if (code == 504) {
                    this.listener.onResult("ERROR", AppConstants.GATEWAY_ERROR_MESSAGE);
                } else {
                    this.listener.onResult("ERROR", AppConstants.INTERNAL_ERROR_MESSAGE);
                }
                if (AppConstants.loggingEnabled) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }
            } else {
                this.listener.onResult("ERROR", AppConstants.INTERNAL_ERROR_MESSAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.listener.onResult("ERROR", AppConstants.INTERNAL_ERROR_MESSAGE);
        }
        // Runs on every error path, after the listener has been told, so each failure is logged
        // with the url and params of the latest request.
        ErrorLogger.log(new Exception(requestDescription + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // An empty body is answered "ELSE"; a non-object body throws and is reported as
            // "ERROR" through the catch.
            if ((!response.equals("null")) && (!response.equals("")) && (!response.equals("[]")) && (response.length() > 0)) {
                JSONObject json = new JSONObject(response);
                String message;
                // getString throws when status or message is missing; that lands in the catch and
                // produces an ERROR callback.
                String status = json.getString("status");
                message = json.getString(AppConstants.MESSAGE_KEY);
                // Status 0 counts as success only when a data field is present. For example,
                // {"status":"0","message":"ok"} with no data reaches the last branch and is
                // reported as ERROR with message ok.
                if (status.equals("0") && json.has(AppConstants.DATA_KEY)) {
                    // data is read as a string and parsed again, so this works whether the reply
                    // holds a nested object or the same object encoded as a string.
                    JSONObject data = new JSONObject(json.getString(AppConstants.DATA_KEY));
                    String openingBalance = data.getString("openingbalance");
                    String pur = data.getString("purchase");
                    String tra = data.getString("transfer");
                    String closingBalance = data.getString("closingbalance");
                    // The four figures are saved before the listener runs, so the callback can
                    // read them from SessionPrefs.
                    sessionStore.saveSummary(openingBalance,pur,tra,closingBalance);
                    listener.onResult(status, message);
                } else if (status.equals("1")) {
                    listener.onResult(status, message);
                } else {
                    listener.onResult("ERROR", message);
                }
            } else {
                listener.onResult("ELSE", "Server not Responding!");
            }
        } catch (Exception e) {
            listener.onResult("ERROR", "Something wrong happening!!!");
            // The raw reply text, not the parse error, is logged together with the request text.
            ErrorLogger.log(new Exception(requestDescription + " " + response));
            if (AppConstants.loggingEnabled) Log.e(TAG, e.toString());
        }
        if (AppConstants.loggingEnabled) Log.e(TAG, "Response  :: " + response);
    }
}
