/*
 * Posts form requests on the shared Volley queue and parses replies shaped {status, message,
 * data}, turning each data row into a TransactionItem. Each reply's list is published to the
 * static AppDataStore.reportTransactions before the callback gets status and message, so the
 * callback can read it there. The instance and the SessionPrefs passed to every request are made
 * on the first getInstance call.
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
 * Process-wide singleton that posts requests through Volley and parses transaction lists into
 * AppDataStore.reportTransactions.
 */
public class TransactionReportRequester implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG = "TransactionReportRequester";
    public static TransactionReportRequester instance;
    /**
     * Static and set together with instance; a constructor call alone leaves it unset.
     */
    public static SessionPrefs prefs;
    /**
     * Reassigned by sendRequest and again by each reply's lambda before onResponse or
     * onErrorResponse reads it.
     */
    public ResponseListener callback;
    /**
     * A fresh list on every reply, so a list already published is never added to later.
     */
    public List<TransactionItem> transactions;
    public Context context;
    public RequestQueue requestQueue;

    public TransactionReportRequester(Context context) {
        this.context = context;
        this.requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
    }

    /**
     * The first Context passed in is kept for the life of the process. prefs is set only once,
     * from that same Context.
     */
    public static TransactionReportRequester getInstance(Context context) {
        if (instance == null) {
            instance = new TransactionReportRequester(context);
            prefs = new SessionPrefs(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener callback, String url, Map<String, String> params) {
        // Each call replaces callback, so a response to an earlier, still pending request goes to
        // the latest caller.
        this.callback = callback;
        // Each reply goes to the listener of its own request.
        Request<String> request = new StringRequest(prefs, url, params,
                response -> { this.callback = callback; onResponse(response); },
                error -> { this.callback = callback; onErrorResponse(error); });
        if (AppConstants.loggingEnabled)
            Log.e(TAG, url.toString() + params.toString());
        // 300000 ms is a five-minute timeout, with no retries and a backoff multiplier of 1.0.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0f));
        // Volley delivers replies on the main thread, through the lambdas above.
        this.requestQueue.add(request);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Every Volley failure, including timeouts and non-2xx statuses, reaches the caller as
        // "ERROR" with the same connection message.
        this.callback.onResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        // The error's text is only logged, and only with logging on; the callback always gets the
        // fixed message.
        if (AppConstants.loggingEnabled)
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
    }

    @Override
    public void onResponse(String response) {
        try {
            this.transactions = new ArrayList<>();
            // A literal "null", an empty body or "[]" counts as no answer and reports "ELSE". A
            // null body falls to the catch instead.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                // A body that is not a JSON object, such as [1], throws here and reports ERROR.
                JSONObject object = new JSONObject(response);
                // status and message are both required; missing either reports ERROR without
                // touching AppDataStore.
                String status = object.getString("status");
                String message = object.getString("message");
                // Only status "0" with a data key parses rows. Every other answer still replaces
                // AppDataStore.reportTransactions with an empty list. A row missing any field aborts the
                // parse and reports "ERROR", leaving AppDataStore.reportTransactions unchanged.
                if (status.equals("0") && object.has("data")) {
                    // data is read as a string and reparsed, so either a JSON array or a string
                    // holding one is accepted.
                    JSONArray jsonArray = new JSONArray(object.getString("data"));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonobject = jsonArray.getJSONObject(i);
                        TransactionItem transaction = new TransactionItem();
                        // Example: a row {transid T1, date D, ...} gives an item with transId T1
                        // and time D; all ten keys are required.
                        transaction.setTransId(jsonobject.getString("transid"));
                        transaction.setTime(jsonobject.getString("date"));
                        transaction.setOperator(jsonobject.getString("operator"));
                        transaction.setCustomerNumber(jsonobject.getString("customer"));
                        transaction.setAmount(jsonobject.getString("amount"));
                        transaction.setNetAmount(jsonobject.getString("netamount"));
                        transaction.setStatus(jsonobject.getString("status"));
                        transaction.setOperatorRef(jsonobject.getString("refno"));
                        transaction.setCommission(jsonobject.getString("commission"));
                        transaction.setBalance(jsonobject.getString("balance"));
                        this.transactions.add(transaction);
                    }
                    // Example: status 0 with two rows publishes a two-item list, then reports (0,
                    // message).
                    AppDataStore.reportTransactions = this.transactions;
                    this.callback.onResult(status, message);
                } else if (status.equals("1")) {
                    AppDataStore.reportTransactions = this.transactions;
                    this.callback.onResult(status, message);
                } else {
                    AppDataStore.reportTransactions = this.transactions;
                    this.callback.onResult(status, message);
                }
            } else {
                // An empty answer also clears AppDataStore.reportTransactions to an empty list
                // before ELSE is reported.
                AppDataStore.reportTransactions = this.transactions;
                this.callback.onResult("ELSE", "Server not Responding!");
            }
        } catch (Exception e) {
            // Only the fixed message reaches the callback; the exception text is logged when
            // logging is on.
            this.callback.onResult("ERROR", "Something wrong happening!!");
            if (AppConstants.loggingEnabled)
                Log.e(TAG, e.toString());
        }
        // Runs after every outcome, the catch included, and logs the raw body.
        if (AppConstants.loggingEnabled)
            Log.e(TAG, "Response  :: " + response);
    }
}
