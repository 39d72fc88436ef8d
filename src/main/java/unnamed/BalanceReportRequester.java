/*
 * Sends a form request for a balance report through a shared Volley queue and turns the JSON reply
 * into a BalanceReport, which it publishes in AppDataStore before calling the caller's
 * ResponseListener with a status and a message. getInstance keeps one instance and also creates
 * the static SessionPrefs that every StringRequest receives. Only one listener is held, so both
 * callbacks report to whichever listener the latest sendRequest set. The URL and parameters of the
 * last request are kept so that failures can be logged with them.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.android.volley.*;

import java.util.Map;

import org.json.JSONObject;

public class BalanceReportRequester implements Response.Listener<String>, Response.ErrorListener {

    /**
     * Shared singleton, created on the first getInstance call and reused afterwards, so it keeps
     * the Context from that first call.
     */
    public static BalanceReportRequester instance;
    public Context context;
    public RequestQueue requestQueue;
    /**
     * Assigned only in getInstance; building the class with new does not set it.
     */
    public static SessionPrefs preferenceStore;
    public static final String TAG = "PK";
    public ResponseListener listener;
    public BalanceReport lastReport;
    /**
     * URL and parameters of the latest request, prefixed to the error reports from both callbacks.
     */
    public String lastRequestDescription = "blank";

    public BalanceReportRequester(Context context) {
        this.context = context;
        requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
    }

    public static BalanceReportRequester getInstance(Context context) {
        if (instance == null) {
            instance = new BalanceReportRequester(context);
            preferenceStore = new SessionPrefs(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        lastRequestDescription = params.toString();
        this.listener = listener;
        Request<String> request = new StringRequest(preferenceStore, url, params, this, this);
        if (AppConstants.loggingEnabled) {
            Log.e(TAG, url.toString() + params.toString());
        }
        // Replaces the parameters-only text set at the start of the method with the URL followed
        // by the parameters.
        lastRequestDescription = url.toString() + params.toString();
        // 300-second timeout, zero retries and a backoff multiplier of 1, so a single failed
        // attempt goes straight to onErrorResponse.
        request.setRetryPolicy(new DefaultRetryPolicy(300 * 1000, 0, 1));
        requestQueue.add(request);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        int statusCode = 0;
        try {

            // Status-specific messages are chosen only when both error.networkResponse and
            // error.networkResponse.data are non-null. Otherwise statusCode stays 0.
            if (error.networkResponse != null && error.networkResponse.data != null) {

                if (error.networkResponse != null) {
                    statusCode = error.networkResponse.statusCode;
                }
                // Example: a 503 reply gives MAINTENANCE_MESSAGE, while any status not listed,
                // such as 401, falls to INTERNAL_ERROR_MESSAGE.
                if (statusCode == 404) {
                    listener.onResult("ERROR", AppConstants.NOT_FOUND_MESSAGE);
                } else if (statusCode == 500) {
                    listener.onResult("ERROR", AppConstants.GENERIC_ERROR_MESSAGE);
                } else if (statusCode == 503) {
                    listener.onResult("ERROR", AppConstants.MAINTENANCE_MESSAGE);
                } else if (statusCode == 504) {
                    listener.onResult("ERROR", AppConstants.GATEWAY_ERROR_MESSAGE);
                } else {
                    listener.onResult("ERROR", AppConstants.INTERNAL_ERROR_MESSAGE);
                }
                if (AppConstants.loggingEnabled) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }
            } else {
                // A failure with no response body, such as a timeout, is reported as an internal
                // error.
                listener.onResult("ERROR", AppConstants.INTERNAL_ERROR_MESSAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception in the block, including one thrown by the listener, ends here and
            // reports the internal error message.
            listener.onResult("ERROR", AppConstants.INTERNAL_ERROR_MESSAGE);
        }
        // Runs after every branch, so each failure is logged with the request description and the
        // Volley error text.
        ErrorLogger.logException(new Exception(lastRequestDescription + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // Reset to an empty report so that every branch other than success publishes an empty
            // report rather than the previous one.
            lastReport = new BalanceReport();
            // The bodies "null", "" and "[]" count as no reply.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")&& response.length()>0 ) {
                JSONObject root = new JSONObject(response);
                String type = root.getString("status");
                String msg = root.getString("message");
                // Status "0" with a data field is success; data is read as a string and parsed
                // again, and a missing key among the ten throws JSONException into the catch.
                if (type.equals("0") && root.has("data")) {
                    JSONObject jsonObject = new JSONObject(root.getString("data"));
                    BalanceReport newBalanceReport = new BalanceReport();
                    newBalanceReport.setCloseBalance(jsonObject.getString("CloseBalance"));
                    newBalanceReport.setDate(jsonObject.getString("Date"));
                    newBalanceReport.setOpenBalance(jsonObject.getString("OpenBalance"));
                    newBalanceReport.setPaymentMinus(jsonObject.getString("PaymentMinus"));
                    newBalanceReport.setPaymentPlus(jsonObject.getString("PaymentPlus"));
                    newBalanceReport.setRechargeMinus(jsonObject.getString("RechargeMinus"));
                    newBalanceReport.setRefundMinus(jsonObject.getString("RefundMinus"));
                    newBalanceReport.setRefundPlus(jsonObject.getString("RefundPlus"));
                    newBalanceReport.setRevertMinus(jsonObject.getString("RevertMinus"));
                    newBalanceReport.setRevertPlus(jsonObject.getString("RevertPlus"));
                    lastReport = newBalanceReport;
                    AppDataStore.balanceReport = lastReport;
                    listener.onResult(type, msg);
                } else if (type.equals("1")) {
                    AppDataStore.balanceReport = lastReport;
                    listener.onResult(type, msg);
                } else {
                    AppDataStore.balanceReport = lastReport;
                    listener.onResult("ERROR", msg);
                }
            } else {
                AppDataStore.balanceReport = lastReport;
                listener.onResult("ELSE", "Server not Responding!");
            }
        } catch (Exception e) {
            // Reply that is not JSON or lacks status or message; the raw response is logged with
            // the request description.
            listener.onResult("ERROR", "Something wrong happening!!!");
            ErrorLogger.logException(new Exception(lastRequestDescription + " " + response));
            if (AppConstants.loggingEnabled) {
                Log.e(TAG, e.toString());
            }
        }
        if (AppConstants.loggingEnabled) {
            Log.e(TAG, "Response  :: " + response);
        }
    }
}
