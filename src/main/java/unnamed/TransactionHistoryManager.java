/*
 * Sends string requests through a shared Volley queue and turns JSON replies into TransactionItem
 * lists stored in AppDataStore.refundReports, then gives the current ResponseListener a status and
 * message. Only getInstance sets the static prefs that sendRequest passes into each StringRequest,
 * so getInstance must run before any request. Network errors and parse failures report "ERROR",
 * and empty bodies report "ELSE".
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

public class TransactionHistoryManager
    implements Response.Listener<String>, Response.ErrorListener
{

    public TransactionHistoryManager(Context context)
    {
        this.context = context;
        requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
    }

    /**
     * Lazy singleton: the first caller's context builds both instance and prefs; later
     * contexts are ignored.
     */
    public static TransactionHistoryManager getInstance(Context context)
    {
        if(instance == null)
        {
            instance = new TransactionHistoryManager(context);
            prefs = new SessionPrefs(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener responseListener, String url, Map<String, String> map)
    {
        // Each call replaces the listener; each reply sets it back to the listener of its own
        // request.
        listener = responseListener;
        Request<String> request = new StringRequest(prefs, url, map,
                response -> { listener = responseListener; onResponse(response); },
                error -> { listener = responseListener; onErrorResponse(error); });
        if(AppConstants.loggingEnabled)
            Log.e(TAG, url.toString() + map.toString());
        // Volley's DefaultRetryPolicy takes a 300000 ms (five minute) timeout, zero retries and a
        // 1.0 backoff multiplier, so a failed request is reported once and never resent.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0F));
        requestQueue.add(request);
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        // Every Volley error, whatever its kind, becomes status "ERROR" with one fixed message,
        // and AppDataStore.refundReports is left as it was.
        listener.onResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        if(AppConstants.loggingEnabled)
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
    }

    @Override
    public void onResponse(String response)
    {
        try
        {
            // A fresh list for each reply, so rows from an earlier reply never carry over;
            // branches without rows store it empty.
            transactions = new ArrayList<>();
            // The bodies "null", "" and "[]" count as no data, which stores an empty list and
            // reports "ELSE"; a null body throws here and ends in the catch.
            if(!response.equals("null") && !response.equals("") && !response.equals("[]"))
            {
                JSONObject jsonobject = new JSONObject(response);
                // Both keys are required; if either is missing, the JSONException goes to the
                // catch and refundReports keeps its old value.
                String status = jsonobject.getString("status");
                String message = jsonobject.getString("message");
                // Only status "0" with a data key parses rows; {"status":"0","message":"ok"} has
                // no data, so it reaches the last branch and stores an empty list.
                if(status.equals("0") && jsonobject.has("data"))
                {
                    // data is read as text and parsed again, so it works whether it holds a JSON
                    // array or a string containing one.
                    JSONArray rows = new JSONArray(jsonobject.getString("data"));
                    for(int j = 0; j < rows.length(); j++)
                    {
                        // Every key is required; one missing key throws, reports "ERROR" and
                        // leaves AppDataStore.refundReports unchanged.
                        JSONObject row = rows.getJSONObject(j);
                        TransactionItem transaction = new TransactionItem();
                        transaction.setTransId(row.getString("transid"));
                        transaction.setTime(row.getString("date"));
                        transaction.setOperator(row.getString("operator"));
                        transaction.setRefundBy(row.getString("refundby"));
                        transaction.setAmount(row.getString("amount"));
                        transaction.setStatus(row.getString("status"));
                        transaction.setOperatorRef(row.getString("refno"));
                        transaction.setBalance(row.getString("balance"));
                        transactions.add(transaction);
                    }

                    AppDataStore.refundReports = transactions;
                    listener.onResult(status, message);
                } else
                if(status.equals("1"))
                {
                    // Status "1" and any other status store the empty list and pass the status and
                    // message through unchanged.
                    AppDataStore.refundReports = transactions;
                    listener.onResult(status, message);
                } else
                {
                    AppDataStore.refundReports = transactions;
                    listener.onResult(status, message);
                }
            } else
            {
                AppDataStore.refundReports = transactions;
                listener.onResult("ELSE", "Server not Responding!");
            }
        }
        catch(Exception exception)
        {
            listener.onResult("ERROR", "Something wrong happening!!");
            if(AppConstants.loggingEnabled)
                Log.e(TAG, exception.toString());
        }
        // Logged after handling, so the raw body appears even when parsing failed.
        if(AppConstants.loggingEnabled)
            Log.e(TAG, "Response  :: " + response);
    }

    public static final String TAG = "TransactionHistoryManager";
    public static SessionPrefs prefs;
    public static TransactionHistoryManager instance;
    public ResponseListener listener;
    public RequestQueue requestQueue;
    public List<TransactionItem> transactions;
    public Context context;

}
