/*
 * Sends login and logout requests through a shared Volley RequestQueue and turns each reply into a
 * status and message for a ResponseListener. onResponse parses the JSON body and saves the user's
 * details to SessionPrefs on status "0" with a data object. onErrorResponse maps HTTP status codes
 * to message constants, all under status "ERROR". The manager must be obtained through getInstance
 * before login, since only getInstance sets session.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.android.volley.*;

import java.util.Map;

import org.json.JSONObject;

/**
 * Singleton. The listener, credentials and action are instance fields, set back to those of its
 * own request when each reply arrives.
 */
public class LoginManager implements Response.Listener<String>, Response.ErrorListener {
    
	public static final String TAG = "LoginManager";
	/**
	 * Created by the first getInstance call with that call's Context; the Context passed to later
	 * calls is not used.
	 */
	public static LoginManager instance = null;
    public ResponseListener responseListener;
    public String username;
    public String password;
    public RequestQueue requestQueue;
    public Context context;
    /**
     * Static, and set only when getInstance creates the instance. login passes it to StringRequest
     * and onResponse calls saveLogin on it.
     */
    public static SessionPrefs session;
    public String action = "logout";
    public boolean state = false;
    /**
     * Holds the URL followed by the key names of the request's parameters, with no values, for the
     * exceptions sent to ErrorLogger.
     */
    public String lastRequest = "blank";
    
    public LoginManager(Context context) {
        this.context = context;
        requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
    }

    public static LoginManager getInstance(Context context) {
        if (instance == null) {
            instance = new LoginManager(context);
            session = new SessionPrefs(context);
        }
        return instance;
    }
    
    public void login(ResponseListener listener, String username, String password, boolean state, String url, final Map<String, String> requestParams) {
        lastRequest = requestParams.keySet().toString();
        this.responseListener = listener;
        this.username = username;
        this.password = password;
        this.state = state;
        // state true gives action "login" and false gives "logout"; onResponse passes action to
        // saveLogin.
        if (this.state) {
            action = "login";
        } else {
            action = "logout";
        }
        // A final local copy is needed because the lambda cannot capture the action field's value
        // at this moment; the field itself may change before the reply arrives.
        final String requestAction = action;
        Request<String> stringRequest = new StringRequest(session, url, requestParams,
                response -> { responseListener = listener; this.username = username; this.password = password; action = requestAction; onResponse(response); },
                error -> { responseListener = listener; onErrorResponse(error); });
        if (AppConstants.loggingEnabled) {
            Log.e(TAG, url.toString() + requestParams.keySet().toString());
        }
        lastRequest = url.toString() + requestParams.keySet().toString();
        // Sets a 300000 ms, or five-minute, timeout with zero retries. With no retries, the 1.0
        // backoff multiplier never applies.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0F));
        requestQueue.add(stringRequest);
    }

    @Override
    public void onErrorResponse(VolleyError error) {     	
    	try {    		
            // Only errors that carry a response body are mapped by status code. Errors with no
            // network response, such as a request that got no reply, get INTERNAL_ERROR_MESSAGE.
            if (error.networkResponse != null && error.networkResponse.data != null) {
                int statusCode = 0;
                if (error.networkResponse != null) {
                    statusCode = error.networkResponse.statusCode;
                } if (statusCode == 404) {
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
                if (AppConstants.loggingEnabled) {
                    Log.e(TAG, "onErrorResponse  :: " + error.getMessage());
                }
            } else {
                responseListener.onResult("ERROR", AppConstants.INTERNAL_ERROR_MESSAGE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            responseListener.onResult("ERROR", AppConstants.INTERNAL_ERROR_MESSAGE);
        }
        // Runs after every error branch, so each failure is logged with the request's URL and key
        // names.
        ErrorLogger.log(new Exception(lastRequest + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
        	
            // An empty, "null" or "[]" body is answered "ELSE" before parsing.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]") && response.length() > 0) {
                JSONObject jsonResponse = new JSONObject(response);
                // getString throws JSONException when "status" or "message" is missing; the catch
                // then reports "ERROR".
                String status = jsonResponse.getString("status");
                String message = jsonResponse.getString("message");                
                // Status "0" without a "data" key falls to the last branch and is reported as
                // "ERROR" with the server's message.
                if(status.equals("0") && jsonResponse.has("data")) {                			
                	// data is read as a string and parsed again, so this works when data is either
                	// a nested object or a JSON-encoded string.
                	JSONObject authpObj = new JSONObject(jsonResponse.getString("data")); 			
                    String id = authpObj.getString("id");
                    String user = authpObj.getString("name");
                    String role = authpObj.getString("role");
                    String openingBalance = authpObj.getString("balance1");
                    String balance = authpObj.getString("balance2");
                    String mobile = authpObj.getString("mobile");
                    // balance1 is saved as the opening balance and balance2 as the balance,
                    // together with the stored action and credentials.
                    session.saveLogin(context, action, username, password, id, user, role, openingBalance, balance, mobile);  
                    responseListener.onResult(status, message);                
                }else if (status.equals("1")) {                	
                    responseListener.onResult(status, message);                
                } else {                	
                    responseListener.onResult("ERROR", message);
                }

            } else {               
                responseListener.onResult("ELSE", "Server not Responding!");
            }

        } catch (Exception e) {
            responseListener.onResult("ERROR", "Something wrong happening!!!");
            ErrorLogger.log(new Exception(lastRequest + " " + response));
            if (AppConstants.loggingEnabled) {
                Log.e(TAG, e.toString());
            }
        }
        // Logs the raw body after handling, including bodies that failed to parse.
        if (AppConstants.loggingEnabled) {
            Log.e(TAG, "Response  :: " + response);
        }
    }

}
