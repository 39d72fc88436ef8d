package unnamed;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Two requests under one singleton. post: the DMR sender registration and validation (envelope B);
 * the statuscode goes to the listener unchanged, and a reply's remitter or beneficiary id is kept
 * for the next screen. sendRequest: the commission report (envelope A list into
 * AppDataStore.responseData, status passed through).
 */
public class ApiClient implements Response.ErrorListener {

    public static final String TAG = "ApiClient";
    public static ApiClient instance;
    public static SessionPrefs session;
    public ResponseListener listener;
    public Context context;
    public RequestQueue requestQueue;

    public ApiClient(Context context) {
        this.context = context;
        this.requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
    }

    public static ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
            session = new SessionPrefs(context);
        }
        return instance;
    }

    public void post(ResponseListener listener, String url, Map<String, String> params) {
        this.listener = listener;
        send(url, params, new PostReply());
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        this.listener = listener;
        send(url, params, new ReportReply());
    }

    public final void send(String url, Map<String, String> params, Response.Listener<String> reply) {
        Request<String> request = new StringRequest(session, url, params, reply, this);
        if (AppConstants.loggingEnabled)
            Log.e(TAG, url + params.toString());
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0f));
        this.requestQueue.add(request);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        this.listener.onResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        if (AppConstants.loggingEnabled)
            Log.e(TAG, "onErrorResponse  :: " + error.toString());
    }

    /**
     * Envelope B: {statuscode, status, data}. TXN with data {remitter:{id}} makes that remitter
     * AppDataStore.currentUser; data {beneficiary:{id}} is kept as AppState.newBeneficiaryId.
     */
    public class PostReply implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            try {
                if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                    JSONObject object = new JSONObject(response);
                    String statusCode = object.getString("statuscode");
                    String message = object.getString("status");
                    if (statusCode.equals("TXN") && object.has("data")) {
                        JSONObject data = new JSONObject(object.getString("data"));
                        if (data.has("remitter")) {
                            UserProfile remitter = new UserProfile();
                            remitter.setAccountId(data.getJSONObject("remitter").getString("id"));
                            AppDataStore.currentUser = remitter;
                        }
                        if (data.has("beneficiary")) {
                            AppState.newBeneficiaryId = data.getJSONObject("beneficiary").getString("id");
                        }
                    }
                    listener.onResult(statusCode, message);
                } else {
                    listener.onResult("ELSE", "Server not Responding!");
                }
            } catch (Exception e) {
                listener.onResult("ERROR", "Something wrong happening!!");
                if (AppConstants.loggingEnabled)
                    Log.e(TAG, e.toString());
            }
        }
    }

    /**
     * Envelope A list of transaction rows, parsed as RequestManager2 parses them.
     */
    public class ReportReply implements Response.Listener<String> {
        @Override
        public void onResponse(String response) {
            try {
                List<TransactionItem> rows = new ArrayList<>();
                if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                    JSONObject object = new JSONObject(response);
                    String status = object.getString("status");
                    String message = object.getString("message");
                    if (status.equals("0") && object.has("data")) {
                        JSONArray array = new JSONArray(object.getString("data"));
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject item = array.getJSONObject(i);
                            TransactionItem row = new TransactionItem();
                            row.setTransId(item.getString("transid"));
                            row.setTime(item.getString("date"));
                            row.setOperator(item.getString("operator"));
                            row.setCustomerNumber(item.getString("customer"));
                            row.setAmount(item.getString("amount"));
                            row.setNetAmount(item.getString("netamount"));
                            row.setStatus(item.getString("status"));
                            row.setOperatorRef(item.getString("refno"));
                            row.setCommission(item.getString("commission"));
                            row.setBalance(item.getString("balance"));
                            rows.add(row);
                        }
                    }
                    AppDataStore.responseData = rows;
                    listener.onResult(status, message);
                } else {
                    AppDataStore.responseData = rows;
                    listener.onResult("ELSE", "Server not Responding!");
                }
            } catch (Exception e) {
                listener.onResult("ERROR", "Something wrong happening!!");
                if (AppConstants.loggingEnabled)
                    Log.e(TAG, e.toString());
            }
        }
    }
}
