/*
 * Routes every request through one shared Volley queue. sendRequest records the caller as
 * listener, builds a StringRequest carrying sessionStore, the url and the params, and queues it.
 * Volley then calls back onErrorResponse or onResponse on this same object. On a TXN reply with
 * data, onResponse fills a UserProfile, stores it in lastReceipt and AppState.lastTransfer, and
 * then tells the listener. getInstance must run before sendRequest, because only getInstance sets
 * sessionStore; the constructor leaves it alone.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.android.volley.*;

import java.util.Map;

import org.json.JSONObject;

/**
 * Sends balance requests and maps the replies onto listener status codes.
 */
public class DmrTransferRequester implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "DmrTransferRequester";
    /**
     * The shared instance, created on the first getInstance call. Being static, it keeps the first
     * caller's Context for as long as the process lives.
     */
    public static DmrTransferRequester instance;
    /**
     * Static and set once, together with instance. It is handed to every StringRequest this class
     * builds.
     */
    public static SessionPrefs sessionStore;
    /**
     * Null until the first sendRequest, and both callbacks call it without a null check.
     */
    public ResponseListener listener;
    public Context context;
    public RequestQueue requestQueue;
    /**
     * Holds the profile from the last reply, or an empty UserProfile when that reply was not a
     * complete TXN with data.
     */
    public UserProfile lastReceipt;

    public DmrTransferRequester(Context context) {
        this.context = context;
        // The queue is fetched once, at construction, from VolleyHelper.getInstance(context).
        requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
    }

    /**
     * Lazy singleton without synchronization. The Context from the first call is kept, and
     * sessionStore is created only once.
     */
    public static DmrTransferRequester getInstance(Context context) {
        if (instance == null) {
            instance = new DmrTransferRequester(context);
            sessionStore = new SessionPrefs(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        // Each call replaces listener, so overlapping requests all report to the most recent
        // caller.
        this.listener = listener;
        // This object is passed as both the success and the error listener, so a finished request
        // ends in one of the two callbacks below.
        Request<String> stringRequest = new StringRequest(sessionStore, url, params, this, this);
        // Logged at error level whenever logging is on. params must not be null, or toString
        // throws before the request is queued.
        if (AppConstants.loggingEnabled) Log.e(TAG, url.toString() + params.toString());
        // A 300000 ms (five minute) timeout with 0 retries and a 1.0 backoff multiplier, so a
        // request is sent once.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0F));
        requestQueue.add(stringRequest);
    }

    /**
     * The VolleyError reaches only the log; the listener always gets the fixed text.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // Every transport error gets the same connectivity message, whatever the cause.
        listener.onResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        if (AppConstants.loggingEnabled)
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
    }

    @Override
    public void onResponse(String response) {
        // A null body throws at the equals checks and is reported through the catch as ERROR, the
        // same as any JSONException.
        try {
            // The result is reset on every response, so a failed reply leaves an empty profile,
            // not the previous one.
            lastReceipt = new UserProfile();
            // The literal bodies "null", "" and "[]" count as no response and are reported as
            // "ELSE".
            if ((!response.equals("null")) && (!response.equals("")) && (!response.equals("[]"))) {
                // A body that is not a JSON object, such as a bare array "[1]", throws here and
                // ends as ERROR.
                JSONObject jsonResponse = new JSONObject(response);
                // getString throws when "statuscode" or "status" is absent, so both keys are
                // required on every reply, not only on TXN.
                String statusCode = jsonResponse.getString("statuscode");
                String statusMessage = jsonResponse.getString("status");
                // Only "TXN" with a data field is a success. Any missing data key throws and is
                // reported through the catch as "ERROR".
                if (statusCode.equals("TXN") && jsonResponse.has("data")) {
                    // data is read as text and parsed again. This works whether the server sends
                    // an object or a JSON-encoded string of one.
                    JSONObject details = new JSONObject(jsonResponse.getString("data"));

                    UserProfile receipt = new UserProfile();
                    // Each JSON key goes through the setter shown. Readers of
                    // AppState.lastTransfer depend on this exact pairing.
                    receipt.setName(details.getString("ipay_id"));
                    receipt.setAccountId(details.getString("ref_no"));
                    receipt.setRole(details.getString("opr_id"));
                    receipt.setMobile(details.getString("name"));
                    receipt.setEmail(details.getString("opening_bal"));
                    receipt.setStatus(details.getString("amount"));
                    receipt.setToken(details.getString("locked_amt"));

                    // Both assignments happen only after all seven keys were read. A missing key
                    // therefore leaves lastReceipt as the empty profile and AppState.lastTransfer
                    // untouched.
                    lastReceipt = receipt;
                    AppState.lastTransfer = lastReceipt;
                    // Success is reported as "007", not as the server's status code.
                    listener.onResult("007", statusMessage);
                } else if (statusCode.equals("ERR")) {
                    // The server's code and message go to the listener unchanged; for example, ERR
                    // arrives as ERR with its message.
                    listener.onResult(statusCode, statusMessage);
                } else {
                    listener.onResult(statusCode, statusMessage);
                }
            } else {
                listener.onResult("ELSE", "Server not Responding!");
            }
        } catch (Exception e) {
            // Also reached when the listener's own onResult throws inside the try, so the listener
            // then gets a second call, this time with ERROR.
            listener.onResult("ERROR", "Something wrong happening!!");
            if (AppConstants.loggingEnabled) Log.e(TAG, e.toString());
        }
        // The response is logged after the listener has already been notified.
        if (AppConstants.loggingEnabled) Log.e(TAG, "Response  :: " + response);
    }
}
