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
 * Home banners ("Banner"): the reply rows {url} become AppDataStore.banners, reported as "1000"
 * (CustomMain then only redraws the header; "000" is the operators reply that restarts it).
 */
public class OverviewRequester implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "OverviewRequester";
    public static OverviewRequester instance = null;
    public static SessionPrefs session;
    public ResponseListener listener;
    public RequestQueue requestQueue;
    public Context context;
    public String requestDescription = "blank";

    public OverviewRequester(Context context) {
        this.context = context;
        requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
    }

    public static OverviewRequester getInstance(Context context) {
        if (instance == null) {
            instance = new OverviewRequester(context);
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
                    List<BannerItem> banners = new ArrayList<>();
                    for (int i = 0; i < rows.length(); i++) {
                        banners.add(new BannerItem(rows.getJSONObject(i).getString("url")));
                    }
                    AppDataStore.banners = banners;
                    listener.onResult("1000", message);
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
