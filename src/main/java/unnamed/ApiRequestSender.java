/*
 * Queues string requests on a shared Volley queue and turns each reply or failure into a code and
 * message for a ResponseListener. One instance is kept in a static field, together with a
 * SessionPrefs that goes into every request. sendRequest stores the listener and a text of the
 * request in fields, and onResponse or onErrorResponse read them later, so each answer goes to the
 * listener set by the latest sendRequest call. Replies are JSON objects with status and message,
 * and status "0" with data becomes code "00".
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.android.volley.*;

import java.net.HttpURLConnection;
import java.util.Map;

import org.json.JSONObject;

public class ApiRequestSender implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = "ApiRequestSender";
    public static ApiRequestSender instance;
    public static SessionPrefs session;
    public ResponseListener callback;
    public Context context;
    public String lastAction = "logout";
    public String lastRequest = "blank";
    public boolean loggingEnabled = false;
    public RequestQueue requestQueue;

    public ApiRequestSender(Context context) {
        this.context = context;
        this.requestQueue = VolleyHelper.getInstance(this.context).getRequestQueue();
    }

    /**
     * Only the first call builds the instance and the session; later calls return that instance
     * and ignore their context.
     */
    public static ApiRequestSender getInstance(Context context) {
        if (instance == null) {
            instance = new ApiRequestSender(context);
            session = new SessionPrefs(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener callback, String url, Map<String, String> params) {
        this.lastRequest = params.toString();
        this.callback = callback;
        Request<String> request = new StringRequest(session, url, params, this, this);
        if (AppConstants.loggingEnabled) {
            Log.e(TAG, url.toString() + params.toString());
        }
        this.lastRequest = url.toString() + params.toString();
        // Timeout of 300000 ms, five minutes, with zero retries, so a failed or slow request
        // reaches onErrorResponse once.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0f));
        this.requestQueue.add(request);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            NetworkResponse networkResponse = error.networkResponse;
            // Without a network response or body the generic internal error is reported; status
            // codes are checked only when a body exists.
            if (networkResponse != null && networkResponse.data != null) {
                int code = networkResponse != null ? networkResponse.statusCode : 0;
                // Codes 404, 500, 503 and 504 each get their own message; any other code, such as
                // 401, gets the internal error message.
                if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                    this.callback.onResult("ERROR", AppConstants.NOT_FOUND_MESSAGE);
                } else if (code == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    this.callback.onResult("ERROR", AppConstants.GENERIC_ERROR_MESSAGE);
                } else if (code == HttpURLConnection.HTTP_UNAVAILABLE) {
                    this.callback.onResult("ERROR", AppConstants.MAINTENANCE_MESSAGE);
                } else if (code == HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {
                    this.callback.onResult("ERROR", AppConstants.GATEWAY_ERROR_MESSAGE);
                } else {
                    this.callback.onResult("ERROR", AppConstants.INTERNAL_ERROR_MESSAGE);
                }
                if (AppConstants.loggingEnabled) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }
            } else {
                this.callback.onResult("ERROR", AppConstants.INTERNAL_ERROR_MESSAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.onResult("ERROR", AppConstants.INTERNAL_ERROR_MESSAGE);
        }
        // Runs after every branch, logging the stored request text together with the error.
        ErrorLogger.logException(new Exception(this.lastRequest + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // Bodies "", "null" and "[]" count as no answer and yield code "ELSE".
            if (response.equals("null") || response.equals("") || response.equals("[]") || response.length() <= 0) {
                this.callback.onResult("ELSE", "Server not Responding!");
            } else {
                JSONObject object = new JSONObject(response);
                String status = object.getString("status");
                String message = object.getString("message");
                // Example: status "0", message "ok" and data {"id":"7","balance":"50"} yield "00"
                // with "Id : 7", the HTML break, the rupee prefix and "50". Status "0" without
                // data falls through to "ERROR".
                if (status.equals("0") && object.has("data")) {
                    JSONObject jsonObject = new JSONObject(object.getString("data"));
                    String id = jsonObject.getString("id");
                    String balance = jsonObject.getString("balance");
                    String dataReturn = "Id : " + id + AppConstants.HTML_BREAK + AppConstants.RUPEE_PREFIX + balance;
                    this.callback.onResult("00", dataReturn);
                } else if (status.equals("1")) {
                    this.callback.onResult(status, message);
                } else {
                    this.callback.onResult("ERROR", message);
                }
            }
        } catch (Exception e) {
            // A body that is not JSON, or lacks status, message, id or balance, makes the parser
            // or getString throw and ends here with code "ERROR".
            this.callback.onResult("ERROR", "Something wrong happening!!!");
            ErrorLogger.logException(new Exception(this.lastRequest + " " + response));
            if (AppConstants.loggingEnabled) {
                Log.e(TAG, e.toString());
            }
        }
        if (AppConstants.loggingEnabled && AppConstants.loggingEnabled) {
            Log.e(TAG, "Response  :: " + response);
        }
    }
}
