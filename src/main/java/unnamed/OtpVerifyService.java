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
 * Sends the beneficiary OTP confirmations (RegisterBeneficiary, DeleteBeneficiary; envelope B).
 * The statuscode, TXN included, goes to the listener unchanged with the server's text.
 */
public class OtpVerifyService implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "OtpVerifyService";
    public static OtpVerifyService instance;
    public static SessionPrefs session;
    public ResponseListener listener;
    public Context context;
    public RequestQueue requestQueue;

    public OtpVerifyService(Context context) {
        this.context = context;
        this.requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
    }

    public static OtpVerifyService getInstance(Context context) {
        if (instance == null) {
            instance = new OtpVerifyService(context);
            session = new SessionPrefs(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        this.listener = listener;
        Request<String> request = new StringRequest(session, url, params, this, this);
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

    @Override
    public void onResponse(String response) {
        try {
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                JSONObject object = new JSONObject(response);
                String statusCode = object.getString("statuscode");
                String message = object.getString("status");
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
