/*
 * Fetches a transaction history through Volley, parses each data entry into a DmrRecord and
 * publishes the list in AppDataStore.dmrHistory before notifying the listener. The singleton and
 * per-request listener handling match StatusRequester: fetch records the listener, and the reply
 * callbacks restore it before onResponse or onErrorResponse run. The list itself is never passed
 * to the listener; it is available only through AppDataStore.dmrHistory.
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

public class TransactionListRequest implements Response.Listener<String>, Response.ErrorListener {
    public static final String TAG;
    public static TransactionListRequest instance;
    public static SessionPrefs session;
    public Context context;
    public List<DmrRecord> transactions;
    public ResponseListener listener;
    public RequestQueue requestQueue;

    public TransactionListRequest(Context context) {
        this.context = context;
        this.requestQueue = VolleyHelper.getInstance(this.context).getRequestQueue();
    }

    public static TransactionListRequest getInstance(Context context) {
        if (instance == null) {
            instance = new TransactionListRequest(context);
            // The shared SessionPrefs is made only with the first instance and is then given to
            // every StringRequest.
            session = new SessionPrefs(context);
        }
        return instance;
    }

    public void fetch(ResponseListener responseListener, String url, Map<String, String> params) {
        this.listener = responseListener;
        // Each reply goes to the listener of its own request.
        Request<String> request = new StringRequest(session, url, params,
                response -> { this.listener = responseListener; onResponse(response); },
                error -> { this.listener = responseListener; onErrorResponse(error); });
        if (AppConstants.loggingEnabled)
            Log.e(TAG, url.toString() + params.toString());
        // 300000 ms timeout and no retries, so a slow fetch fails once and is not resent.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0F));
        this.requestQueue.add(request);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A network failure leaves AppDataStore.dmrHistory as the previous reply set it.
        this.listener.onResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        if (AppConstants.loggingEnabled)
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
    }

    @Override
    public void onResponse(String response) {
        try {
            // A fresh list for each reply, so records never carry over; it stays empty unless
            // status is "0" and data is present.
            this.transactions = new ArrayList<>();
            if ((!response.equals("null")) && (!response.equals("")) && (!response.equals("[]"))) {
                JSONObject object = new JSONObject(response);
                String status = object.getString("status");
                String message = object.getString("message");
                // Records are parsed only for status "0" with a data key; data is read as a string
                // and parsed again as a JSON array.
                if ((status.equals("0")) && (object.has("data"))) {
                    JSONArray array = new JSONArray(object.getString("data"));
                    for (int i = 0; i < array.length(); ++i) {
                        JSONObject item = array.getJSONObject(i);
                        DmrRecord transaction = new DmrRecord();
                        // Every field is required: a missing key throws, stops the loop and
                        // reports ERROR without replacing dmrHistory.
                        transaction.setTransactionId(item.getString("transid"));
                        transaction.setDate(item.getString("date"));
                        transaction.setAccountNumber(item.getString("acno"));
                        transaction.setReceiver(item.getString("receiver"));
                        transaction.setAmount(item.getString("amount"));
                        transaction.setNetAmount(item.getString("netamount"));
                        transaction.setStatus(item.getString("status"));
                        transaction.setRefNo(item.getString("refno"));
                        transaction.setCharges(item.getString("charges"));
                        transaction.setBalance(item.getString("balance"));
                        this.transactions.add(transaction);
                    }
                    AppDataStore.dmrHistory = this.transactions;
                    // Every parsed reply reports "008" with the server's message, whatever the
                    // status.
                    this.listener.onResult("008", message);
                } else if (status.equals("1")) {
                    AppDataStore.dmrHistory = this.transactions;
                    this.listener.onResult("008", message);
                } else {
                    AppDataStore.dmrHistory = this.transactions;
                    this.listener.onResult("008", message);
                }
            } else {
                // An empty body clears the published history before ELSE is reported.
                AppDataStore.dmrHistory = this.transactions;
                this.listener.onResult("ELSE", "Server not Responding!");
            }
        } catch (Exception e) {
            this.listener.onResult("ERROR", "Something wrong happening!!");
            if (AppConstants.loggingEnabled)
                Log.e(TAG, e.toString());
        }
        if (AppConstants.loggingEnabled)
            Log.e(TAG, "Response  :: " + response);
    }

    static {
        TAG = "TransactionListRequest";
    }
}
