/*
 * Posts a form request to the shared Volley queue and turns the JSON reply into a result for the
 * caller's RechargeResultCallback. sendRecharge records the request text, captures the callback
 * and the current AppConstants.mainScreenListener, and queues a StringRequest whose lambdas hand
 * the reply to onResponse or onErrorResponse. A successful reply is parsed into RechargeDetails,
 * its balance is written to the static SessionPrefs, and then the callback and the dialog listener
 * are told. sessionStore is created only in getInstance, so sendRecharge and onResponse rely on
 * getInstance having run first.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.android.volley.*;

import java.util.Map;

import org.json.JSONObject;

/**
 * Sends balance requests through Volley. It reports the outcome to the callback as status "0",
 * "1", "ELSE" or "ERROR".
 */
public class RechargeRequester implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = "RechargeRequester";
    /**
     * Shared instance. The fields below are overwritten by each send and each reply, so they
     * always describe the most recent one.
     */
    public static RechargeRequester instance;
    public static SessionPrefs sessionStore;
    public RechargeResultCallback callback;
    public ResponseHandler paymentListener;
    /**
     * Replaced on every successful reply and holds the latest balance reply.
     */
    public RechargeDetails rechargeDetails;
    /**
     * Text used in error logs; it reads "blank" until the first send.
     */
    public String lastRequest ="blank";
    public Context context;
    public RequestQueue requestQueue;

    public RechargeRequester(Context context) {
        this.context = context;
        // Requests go to the app-wide queue owned by VolleyHelper's shared instance.
        this.requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
    }

    /**
     * sessionStore is built only along with the first instance. Contexts passed on later calls are
     * ignored.
     */
    public static RechargeRequester getInstance(Context context) {
        if (instance == null) {
            instance = new RechargeRequester(context);
            sessionStore = new SessionPrefs(context);
        }
        return instance;
    }

    public void sendRecharge(RechargeResultCallback callback, String url, Map<String, String> data) {
        // Holds the parameters at once and is replaced by URL plus parameters further down.
        lastRequest = data.toString();
        this.callback = callback;
        // Takes the shared dialog listener at send time. It is notified only after a successful
        // balance reply.
        paymentListener = AppConstants.mainScreenListener;
        // Each reply goes to the callback and dialog listener of its own request.
        final ResponseHandler requestPaymentListener = paymentListener;
        // The lambdas restore this.callback, and on success paymentListener, before delegating,
        // because a later sendRecharge on this shared instance may already have replaced those
        // fields. The error lambda skips paymentListener because onErrorResponse never reads it.
        Request<String> networkRequest = new StringRequest(sessionStore, url, data,
                response -> { this.callback = callback; paymentListener = requestPaymentListener; onResponse(response); },
                error -> { this.callback = callback; onErrorResponse(error); });
        if (AppConstants.loggingEnabled) {
            Log.e(TAG, url.toString() + data.toString());
        }
        // Holds URL plus parameters so error logs can show which request failed.
        lastRequest =url.toString()+data.toString();
        // Timeout of 300000 ms (5 minutes) with 0 retries, so Volley does not send the request a
        // second time.
        networkRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0f));
        // By default Volley hands the reply back on the main thread, where onResponse or
        // onErrorResponse runs.
        this.requestQueue.add(networkRequest);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // Only errors carrying a response body map a status code to a message. Others, such as
            // timeouts, get INTERNAL_ERROR_MESSAGE.
            if (!(error.networkResponse == null || error.networkResponse.data == null)) {
                NetworkResponse response = error.networkResponse;
                int code = response != null ? response.statusCode : 0;
                // Example: a 503 reply with a body shows MAINTENANCE_MESSAGE, and a 401 falls
                // through to INTERNAL_ERROR_MESSAGE.
                if (code == 404) {
                    this.callback.onResult("ERROR", AppConstants.NOT_FOUND_MESSAGE, null);
                } else if (code == 500) {
                    this.callback.onResult("ERROR", AppConstants.GENERIC_ERROR_MESSAGE, null);
                } else if (code == 503) {
                    this.callback.onResult("ERROR", AppConstants.MAINTENANCE_MESSAGE, null);
                } else if (code == 504) {
                    this.callback.onResult("ERROR", AppConstants.GATEWAY_ERROR_MESSAGE, null);
                } else {
                    this.callback.onResult("ERROR", AppConstants.INTERNAL_ERROR_MESSAGE, null);
                }
                // The error message is logged only on this branch, not for errors without a body.
                if (AppConstants.loggingEnabled) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }

            } else {
                this.callback.onResult("ERROR", AppConstants.INTERNAL_ERROR_MESSAGE, null);
            }
        } catch (Exception e) {
            // If a callback call above throws, this branch still reports INTERNAL_ERROR_MESSAGE
            // through the same callback.
            e.printStackTrace();
            this.callback.onResult("ERROR", AppConstants.INTERNAL_ERROR_MESSAGE, null);
        }
        // Runs for every error, with or without a response body.
        ErrorLogger.log(new Exception(lastRequest + " " +error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // An empty body is checked before parsing; a body that is not a JSON object goes to the
            // catch block as "ERROR".
            if (response.equals("null") || response.equals("") || response.equals("[]") || response.length() <= 0) {
                this.callback.onResult("ELSE", "Server not Responding!!", null);
            } else {
                JSONObject jsonObject = new JSONObject(response);
                // getString throws when status or message is missing, so such replies end in the
                // catch as "ERROR".
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                // Status "0" with data counts as success. The data field holds a JSON string that
                // is parsed again.
                if (status.equals("0") && jsonObject.has("data")) {
                    // Example: data is the string {"balance":"90",...}. It is parsed here, "90" is
                    // stored as the login balance, and the callback gets status "0" with the
                    // filled details. A missing key in data goes to the catch.
                    JSONObject dataJSONObject = new JSONObject(jsonObject.getString("data"));
                    String balance = dataJSONObject.getString("balance");
                    this.rechargeDetails = new RechargeDetails();
                    this.rechargeDetails.setResponse(dataJSONObject.getString("response"));
                    this.rechargeDetails.setOperator(dataJSONObject.getString("operator"));
                    this.rechargeDetails.setCustNo(dataJSONObject.getString("custno"));
                    this.rechargeDetails.setAmount(dataJSONObject.getString("amount"));
                    this.rechargeDetails.setBalance(dataJSONObject.getString("balance"));
                    // The balance is saved to the session before either listener runs, so they can
                    // read the new value.
                    sessionStore.setLoginBalance(balance);
                    this.callback.onResult(status, message, this.rechargeDetails);
                    // Runs after the callback, and only if AppConstants.mainScreenListener was
                    // non-null when the request was sent.
                    if (this.paymentListener != null) {
                        this.paymentListener.onResult(sessionStore, this.rechargeDetails, "1", "2");
                    }
                } else if (status.equals("1")) {
                    this.callback.onResult(status, message, null);
                } else {
                    // Any other status drops the server message and shows fixed text.
                    this.callback.onResult("ELSE", "Server not Responding!", null);
                }
            }
        } catch (Exception e) {
            // The raw reply is logged together with the request text so the failing pair can be
            // matched.
            callback.onResult("ERROR", "Something wrong happening!!", null);
            ErrorLogger.log(new Exception(lastRequest + " " + response));
            if (AppConstants.loggingEnabled) {
                Log.e(TAG, e.toString());
            }
        }
        // Runs after every outcome, the catch included.
        if (AppConstants.loggingEnabled) {
            Log.e(TAG, "Response  :: " + response);
        }
    }
}
