package unnamed;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONObject;

/**
 * Balance refresh ("AUTH~" + password). The reply has the login's shape; its data is saved to the
 * session as LoginManager does, keeping the stored remember-me choice, and reported as "1000" so
 * the screens redraw both wallets. The state flag of the callers is LoginManager's remember-me
 * argument; a refresh leaves that choice as the login stored it.
 */
public class TransferService implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "TransferService";
    public static TransferService instance = null;
    public static SessionPrefs session;
    public ResponseListener responseListener;
    public String username;
    public String password;
    public RequestQueue requestQueue;
    public Context context;
    public String requestDescription = "blank";

    public TransferService(Context context) {
        this.context = context;
        requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
    }

    public static TransferService getInstance(Context context) {
        if (instance == null) {
            instance = new TransferService(context);
            session = new SessionPrefs(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String username, String password, boolean state, String url, Map<String, String> params) {
        this.responseListener = listener;
        this.username = username;
        this.password = password;
        Request<String> request = new StringRequest(session, url, params, this, this);
        if (AppConstants.loggingEnabled) {
            Log.e(TAG, url + params.keySet().toString());
        }
        requestDescription = url + params.keySet().toString();
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0F));
        requestQueue.add(request);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            if (error.networkResponse != null && error.networkResponse.data != null) {
                int statusCode = error.networkResponse.statusCode;
                if (statusCode == 404) {
                    responseListener.onResult("ERROR", AppConstants.NOT_FOUND_MESSAGE);
                } else if (statusCode == 500) {
                    responseListener.onResult("ERROR", AppConstants.GENERIC_ERROR_MESSAGE);
                } else if (statusCode == 503) {
                    responseListener.onResult("ERROR", AppConstants.MAINTENANCE_MESSAGE);
                } else if (statusCode == 504) {
                    responseListener.onResult("ERROR", AppConstants.GATEWAY_ERROR_MESSAGE);
                } else {
                    responseListener.onResult("ERROR", AppConstants.INTERNAL_ERROR_MESSAGE);
                }
            } else {
                responseListener.onResult("ERROR", AppConstants.INTERNAL_ERROR_MESSAGE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            responseListener.onResult("ERROR", AppConstants.INTERNAL_ERROR_MESSAGE);
        }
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
                    JSONObject data = new JSONObject(json.getString(AppConstants.DATA_KEY));
                    session.saveLogin(context, session.getAuto(), username, password, data.getString("id"),
                            data.getString("name"), data.getString("role"), data.getString("balance1"),
                            data.getString("balance2"), data.getString("mobile"));
                    responseListener.onResult("1000", message);
                } else if (status.equals("1")) {
                    responseListener.onResult(status, message);
                } else {
                    responseListener.onResult("ERROR", message);
                }
            } else {
                responseListener.onResult("ELSE", "Server not Responding!");
            }
        } catch (Exception e) {
            responseListener.onResult("ERROR", "Something wrong happening!!!");
            ErrorLogger.log(new Exception(requestDescription + " " + response));
        }
    }
}
