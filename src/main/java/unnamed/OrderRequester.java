package unnamed;

import android.content.Context;
import android.util.Log;

import com.android.volley.*;

import java.util.Map;

import org.json.JSONObject;

/**
 * Sends a mall order. Reports "0000" when the order is placed and "00" when it is refused, so
 * that the order screen can tell them apart from the balance refresh it runs afterwards.
 */
public class OrderRequester implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "OrderRequester";
    public static OrderRequester instance;
    public RequestQueue volleyQueue;
    public static SessionPrefs session;
    public Context context;
    public ResponseListener listener;

    public OrderRequester(Context context) {
        this.context = context;
        volleyQueue = VolleyHelper.getInstance(this.context).getRequestQueue();
    }

    public static OrderRequester getInstance(Context context) {
        if (instance == null) {
            instance = new OrderRequester(context);
            session = new SessionPrefs(context);
        }
        return instance;
    }

    public void request(ResponseListener listener, final String API, final Map<String, String> PARAMS) {
        this.listener = listener;
        Request<String> request = new StringRequest(session, API, PARAMS, this, this);
        if (AppConstants.loggingEnabled)
            Log.e(TAG, API + PARAMS.toString());
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0f));
        volleyQueue.add(request);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        listener.onResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
    }

    @Override
    public void onResponse(String response) {
        try {
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONObject jsonObject = new JSONObject(response);
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");
                if (status.equals("0")) {
                    listener.onResult("0000", message);
                } else if (status.equals("1")) {
                    listener.onResult("00", message);
                } else {
                    listener.onResult("ERROR", message);
                }
            } else {
                listener.onResult("ELSE", "Server not Responding!");
            }
        } catch (Exception e) {
            listener.onResult("ERROR", "Something wrong happening!!");
        }
    }
}
