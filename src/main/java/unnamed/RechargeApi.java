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
 * Operator table ("Operators"): the reply rows {code, name, icon, type, active} become
 * AppDataStore.items, reported as "000".
 */
public class RechargeApi implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "RechargeApi";
    public static RechargeApi instance = null;
    public static SessionPrefs session;
    public ResponseListener listener;
    public RequestQueue requestQueue;
    public Context context;
    public String requestDescription = "blank";

    public RechargeApi(Context context) {
        this.context = context;
        requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
    }

    public static RechargeApi getInstance(Context context) {
        if (instance == null) {
            instance = new RechargeApi(context);
            session = new SessionPrefs(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        this.listener = listener;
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
                if (status.equals("0") && json.has(AppConstants.DATA_KEY)) {
                    JSONArray rows = new JSONArray(json.getString(AppConstants.DATA_KEY));
                    List<OperatorItem> items = new ArrayList<>();
                    for (int i = 0; i < rows.length(); i++) {
                        JSONObject row = rows.getJSONObject(i);
                        items.add(new OperatorItem(row.getString("name"), row.getString("icon"), row.getString("code"),
                                row.getString("active"), row.getString("type")));
                    }
                    AppDataStore.items = items;
                    listener.onResult("000", message);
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
