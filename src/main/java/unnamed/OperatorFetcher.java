/*
 * Keeps one shared fetcher that posts form parameters to a URL through a Volley queue and turns
 * the reply into operator/commission pairs. Use getInstance: it builds the instance from the first
 * context it sees and also sets the static prefs that sendRequest passes into each StringRequest.
 * The object is its own success and error listener. sendRequest overwrites listener, so the last
 * caller receives the outcome of every reply still in flight. Outcomes arrive as a status string
 * and a message, with "ERROR" for network or parse failures.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.android.volley.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches operator commissions into AppDataStore.commissionList and reports to the latest
 * listener.
 */
public class OperatorFetcher implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = "OperatorFetcher";
    public static OperatorFetcher instance;
    public static SessionPrefs prefs;
    public List<OperatorCommission> operators;
    public Context context;
    public RequestQueue requestQueue;
    public ResponseListener listener;

    public OperatorFetcher(Context context) {
        this.context = context;
        this.requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
    }

    public static OperatorFetcher getInstance(Context context) {
        // Later calls ignore their context argument and return the first instance.
        if (instance == null) {
            instance = new OperatorFetcher(context);
            prefs = new SessionPrefs(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        this.listener = listener;
        Request<String> request = new StringRequest(prefs, url, params, this, this);
        if (AppConstants.loggingEnabled)
            Log.e(TAG, url.toString() + params.toString());
        // Sets a 300000 ms timeout, zero retries and a backoff multiplier of 1, so a slow server
        // gets one long attempt.
        request.setRetryPolicy(new DefaultRetryPolicy(5 * 60 * 1000, 0, 1.0F));
        requestQueue.add(request);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        if (AppConstants.loggingEnabled)
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
    }

    @Override
    public void onResponse(String response) {
        try {
            operators = new ArrayList<>();
            // Even an empty reply replaces commissionList with a fresh empty list before "ELSE" is
            // reported.
            if (response.equals("null") || response.equals("") || response.equals("[]")) {
                AppDataStore.commissionList = operators;
                listener.onResult("ELSE", "Server not Responding!");
            } else {
                JSONObject apiResponse = new JSONObject(response);
                String status = apiResponse.getString("status");
                String message = apiResponse.getString("message");
                // For example,
                // {"status":"0","message":"ok","data":"[{\"Opertor\":\"A\",\"Commission\":\"2\"}]"}
                // stores one entry and reports "0","ok". A status of "0" without data falls to the
                // last branch and stores an empty list. A missing status, message, Opertor or
                // Commission throws into the catch.
                if (status.equals("0") && apiResponse.has("data")) {
                    JSONArray rows = new JSONArray(apiResponse.getString("data"));
                    for (int j = 0; j < rows.length(); j++) {
                        JSONObject row = rows.getJSONObject(j);
                        OperatorCommission operator = new OperatorCommission();
                        operator.setOperator(row.getString("Opertor"));
                        operator.setCommission(row.getString("Commission"));
                        operators.add(operator);
                    }
                    AppDataStore.commissionList = operators;
                    listener.onResult(status, message);
                } else if (status.equals("1")) {
                    AppDataStore.commissionList = operators;
                    listener.onResult(status, message);
                } else {
                    AppDataStore.commissionList = operators;
                    listener.onResult(status, message);
                }
            }
        } catch (
                Exception e) {
            listener.onResult("ERROR", "Something wrong happening!!");
            if (AppConstants.loggingEnabled)
                Log.e(TAG, e.toString());
        }
        if (AppConstants.loggingEnabled)
            Log.e(TAG, "Response  :: " + response);

    }
}
