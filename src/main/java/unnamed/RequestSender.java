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
 * Sends a request whose reply is parsed by its action (the message parameter): "NEWS" stores the
 * notice text (data) with SessionPrefs.setNotice and reports "0"; "DTHBkngPlans" stores the
 * booking plans {plancode, planname, plantype, opcode} as AppDataStore.dthPlans and reports "0";
 * "RetSale~from~to" stores the sale per child retailer {userid, name, mobile, amount, count} as
 * AppDataStore.retailerCode and reports "0".
 */
public class RequestSender implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "RequestSender";
    public static RequestSender instance = null;
    public static SessionPrefs session;
    public ResponseListener listener;
    public RequestQueue requestQueue;
    public Context context;
    public String requestDescription = "blank";
    public String action = "";

    public RequestSender(Context context) {
        this.context = context;
        requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
    }

    public static RequestSender getInstance(Context context) {
        if (instance == null) {
            instance = new RequestSender(context);
            session = new SessionPrefs(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        this.listener = listener;
        this.action = params.get(AppConstants.MESSAGE_KEY);
        Request<String> request = new StringRequest(session, url, params, this, this);
        if (AppConstants.loggingEnabled) {
            Log.e(TAG, url + params.toString());
        }
        requestDescription = url + params.toString();
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0F));
        requestQueue.add(request);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        ErrorLogger.log(new Exception(requestDescription + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONObject json = new JSONObject(response);
                String status = json.getString("status");
                String message = json.getString(AppConstants.MESSAGE_KEY);
                if (status.equals("0") && action.equals(AppConstants.NEWS_ACTION)) {
                    session.setNotice(json.getString(AppConstants.DATA_KEY));
                    listener.onResult(status, message);
                } else if (status.equals("0") && action.equals("DTHBkngPlans")) {
                    JSONArray rows = new JSONArray(json.getString(AppConstants.DATA_KEY));
                    List<DthPlan> plans = new ArrayList<>();
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        plans.add(new DthPlan(row.getString("plancode"), row.getString("planname"), row.getString("plantype"), row.getString("opcode")));
                    }
                    AppDataStore.dthPlans = plans;
                    listener.onResult(status, message);
                } else if (status.equals("0") && action.startsWith("RetSale~")) {
                    JSONArray rows = new JSONArray(json.getString(AppConstants.DATA_KEY));
                    List<RetailerSale> sales = new ArrayList<>();
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        RetailerSale sale = new RetailerSale();
                        sale.setUserId(row.getString("userid"));
                        sale.setName(row.getString("name"));
                        sale.setMobile(row.getString("mobile"));
                        sale.setAmount(row.getString("amount"));
                        sale.setCount(row.getString("count"));
                        sales.add(sale);
                    }
                    AppDataStore.retailerCode = sales;
                    listener.onResult(status, message);
                } else if (status.equals("1")) {
                    listener.onResult(status, message);
                } else {
                    listener.onResult("ERROR", message);
                }
            } else {
                listener.onResult("ELSE", "Server not Responding!");
            }
        } catch (Exception e) {
            listener.onResult("ERROR", "Something wrong happening!!");
            ErrorLogger.log(new Exception(requestDescription + " " + response));
        }
    }
}
