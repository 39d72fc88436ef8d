/*
 * Sends the balance-refresh request and saves the login-shaped reply into the session. sendRequest
 * records the listener and credentials and queues a string request with a long single-try timeout.
 * The reply lambdas route back through onResponse or onErrorResponse, and readData writes the
 * parsed fields to the session. One instance is shared, so each request's lambdas restore their
 * own listener and credentials before the shared handlers run.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.Map;

import org.json.JSONObject;

/**
 * Balance refresh ("AUTH~" + password). The reply has the login's shape; its data is saved to the
 * session as LoginManager does, keeping the stored remember-me choice, and reported as "1000" so
 * the screens redraw both wallets. The state flag of the callers is LoginManager's remember-me
 * argument; a refresh leaves that choice as the login stored it.
 */
public class TransferService extends DataRequester {
    /**
     * Created by getInstance with the first context passed and reused afterwards; getInstance is
     * not synchronized.
     */
    public static TransferService instance = null;
    /**
     * Read by readData when the reply arrives, which is why the response lambda sets it again
     * first.
     */
    public String username;
    public String password;

    public TransferService(Context context) {
        super(context, "1000", "ELSE", SLOW_CONNECTION);
        failMessage = "Something wrong happening!!!";
    }

    public static TransferService getInstance(Context context) {
        if (instance == null) {
            instance = new TransferService(context);
        }
        return instance;
    }

    public void sendRequest(ResponseListener listener, String username, String password, boolean state, String url, Map<String, String> params) {
        this.listener = listener;
        this.username = username;
        this.password = password;
        // Each reply goes to the listener, and is saved with the credentials, of its own request.
        Request<String> request = new StringRequest(session, url, params,
                response -> { this.listener = listener; this.username = username; this.password = password; onResponse(response); },
                error -> { this.listener = listener; onErrorResponse(error); });
        if (AppConstants.loggingEnabled) {
            Log.e(TAG, url + params.keySet().toString());
        }
        // Kept for the error log written by onErrorResponse. Like the debug log, it holds the URL
        // and the parameter names, not their values.
        requestDescription = url + params.keySet().toString();
        // Volley's policy here gives a 300000 ms (five minute) timeout, no retries and a backoff
        // multiplier of 1.0, so a slow server is waited on once and never asked again.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0F));
        requestQueue.add(request);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            // Without a response or its body, as on a refused connection or a timeout, the
            // internal-error message is reported. Otherwise the HTTP status picks the message: 503
            // gives the maintenance text, and an unlisted code such as 401 gives the
            // internal-error one.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                int statusCode = error.networkResponse.statusCode;
                if (statusCode == 404) {
                    listener.onResult("ERROR", AppConstants.NOT_FOUND_MESSAGE);
                } else if (statusCode == 500) {
                    listener.onResult("ERROR", AppConstants.GENERIC_ERROR_MESSAGE);
                } else if (statusCode == 503) {
                    listener.onResult("ERROR", AppConstants.MAINTENANCE_MESSAGE);
                } else if (statusCode == 504) {
                    listener.onResult("ERROR", AppConstants.GATEWAY_ERROR_MESSAGE);
                } else {
                    listener.onResult("ERROR", AppConstants.INTERNAL_ERROR_MESSAGE);
                }
            } else {
                listener.onResult("ERROR", AppConstants.INTERNAL_ERROR_MESSAGE);
            }
        } catch (Exception e) {
            // Any exception while choosing the message still ends in one "ERROR" result, so the
            // caller always hears back.
            e.printStackTrace();
            listener.onResult("ERROR", AppConstants.INTERNAL_ERROR_MESSAGE);
        }
        // The failure is logged after the listener is told, whichever branch ran.
        ErrorLogger.log(new Exception(requestDescription + " " + error.toString()));
    }

    @Override
    public void readData(String data) throws Exception {
        // JSONObject.getString throws when a key is missing, so a reply lacking any of the seven
        // fields saves nothing and the exception leaves readData.
        JSONObject login = new JSONObject(data);
        // session.getAuto() passes the stored remember-me value back in unchanged. The id, name,
        // role, both balances and mobile replace the stored ones, together with this request's
        // credentials.
        session.saveLogin(context, session.getAuto(), username, password, login.getString("id"),
                login.getString("name"), login.getString("role"), login.getString("balance1"),
                login.getString("balance2"), login.getString("mobile"));
    }
}
