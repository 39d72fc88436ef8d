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

    public TransactionHistoryManager(Context context1)
    {
        context = context1;
        requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
    }

    /**
     * Lazy singleton: the first caller's context builds both instance and requestHelper; later
     * contexts are ignored.
     */
    public static TransactionHistoryManager getInstance(Context context1)
    {
        if(instance == null)
        {
            instance = new TransactionHistoryManager(context1);
            requestHelper = new SessionPrefs(context1);
        }
        return instance;
    }

    public void sendRequest(ResponseListener responselistener, String s, Map<String, String> map)
    {
        // Each call replaces the listener; each reply sets it back to the listener of its own
        // request.
        listener = responselistener;
        Request<String> stringrequest = new StringRequest(requestHelper, s, map,
                response -> { listener = responselistener; onResponse(response); },
                error -> { listener = responselistener; onErrorResponse(error); });
        if(AppConstants.loggingEnabled)
            Log.e(TAG, s.toString() + map.toString());
        // Five-minute (300000 ms) timeout, zero retries, backoff multiplier 1.0.
        stringrequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0F));
        requestQueue.add(stringrequest);
    }

    @Override
    public void onErrorResponse(VolleyError requesterror)
    {
        // Any Volley failure, including a timeout, reports "ERROR" with this same message.
        listener.onResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        if(AppConstants.loggingEnabled)
            Log.e(TAG, "onErrorResponse  :: " + requesterror.toString());
    }

    @Override
    public void onResponse(String s)
    {
        try
        {
            // A new list on every response: paths that skip parsing publish an empty list.
            transactions = new ArrayList<>();
            // "null", "" and "[]" count as no response; a null body throws into the catch.
            if(!s.equals("null") && !s.equals("") && !s.equals("[]"))
            {
                JSONObject jsonobject = new JSONObject(s);
                String s2 = jsonobject.getString("status");
                String s3 = jsonobject.getString("message");
                // Status "0" without a data key takes the final else and publishes an empty list.
                if(s2.equals("0") && jsonobject.has("data"))
                {
                    JSONArray jsonarray1 = new JSONArray(jsonobject.getString("data"));
                    for(int j = 0; j < jsonarray1.length(); j++)
                    {
                        // Every key is required; one missing key throws, reports "ERROR" and
                        // leaves AppDataStore.refundReports unchanged.
                        JSONObject jsonobject1 = jsonarray1.getJSONObject(j);
                        TransactionItem transactionitem = new TransactionItem();
                        transactionitem.setTransId(jsonobject1.getString("transid"));
                        transactionitem.setTime(jsonobject1.getString("date"));
                        transactionitem.setOperator(jsonobject1.getString("operator"));
                        transactionitem.setRefundBy(jsonobject1.getString("refundby"));
                        transactionitem.setAmount(jsonobject1.getString("amount"));
                        transactionitem.setStatus(jsonobject1.getString("status"));
                        transactionitem.setOperatorRef(jsonobject1.getString("refno"));
                        transactionitem.setBalance(jsonobject1.getString("balance"));
                        transactions.add(transactionitem);
                    }

                    AppDataStore.refundReports = transactions;
                    listener.onResult(s2, s3);
                } else
                if(s2.equals("1"))
                {
                    AppDataStore.refundReports = transactions;
                    listener.onResult(s2, s3);
                } else
                {
                    AppDataStore.refundReports = transactions;
                    listener.onResult(s2, s3);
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
        if(AppConstants.loggingEnabled)
            Log.e(TAG, "Response  :: " + s);
    }

    public static final String TAG = "kL";
    public static SessionPrefs requestHelper;
    public static TransactionHistoryManager instance;
    public ResponseListener listener;
    public RequestQueue requestQueue;
    public List<TransactionItem> transactions;
    public Context context;

}
