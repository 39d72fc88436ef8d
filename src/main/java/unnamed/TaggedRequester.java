/*
 * Each instance takes the shared Volley queue and makes its own SessionPrefs at construction.
 * sendRequest posts a StringRequest, and its reply comes back through onResponse or
 * onErrorResponse, which route either to deliver or to fixed codes. Subclasses change deliver and
 * the constructor's codes and messages.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.util.Map;

/**
 * Sends one request and hands a non-empty reply to the screen under this requester's fixed tag
 * (the plan/offer lookups pass the raw body, whose JSON the screen parses itself); subclasses
 * that read the reply first override deliver. An empty body gives emptyCode ("FAILED" here,
 * "ELSE" in the first commit's requesters) and a network error "ERROR" with connectionMessage.
 */
public class TaggedRequester implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "TaggedRequester";
    public static final String SLOW_CONNECTION = "Please Check The Internet Connection.. Internet Connection is slow.";
    public SessionPrefs session;
    public final String tag;
    public final String emptyCode;
    public final String connectionMessage;
    /**
     * Message sent when deliver or the empty check throws.
     */
    public String failMessage = "Something wrong happening!!";
    public ResponseListener listener;
    public RequestQueue requestQueue;
    public Context context;
    /**
     * URL plus params text of the latest sendRequest, used in the logged exceptions; a later call
     * overwrites it before an earlier reply arrives.
     */
    public String requestDescription = "blank";

    public TaggedRequester(Context context, String tag) {
        // Two-argument form: empty bodies report FAILED and errors the shorter connection message.
        this(context, tag, "FAILED", "Please Check The Internet Connection..");
    }

    public TaggedRequester(Context context, String tag, String emptyCode, String connectionMessage) {
        this.context = context;
        this.tag = tag;
        this.emptyCode = emptyCode;
        this.connectionMessage = connectionMessage;
        requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
        session = new SessionPrefs(context);
    }

    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        this.listener = listener;
        // Each reply goes to the listener of its own request.
        Request<String> request = new StringRequest(session, url, params,
                response -> { this.listener = listener; onResponse(response); },
                error -> { this.listener = listener; onErrorResponse(error); });
        if (AppConstants.loggingEnabled) {
            Log.e(TAG, url + params.toString());
        }
        requestDescription = url + params.toString();
        // Five-minute timeout, no retries, backoff 1.0, so each request is sent once.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0F));
        requestQueue.add(request);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A timeout, a failed connection or an HTTP error status all arrive here as ERROR.
        listener.onResult("ERROR", connectionMessage);
        ErrorLogger.log(new Exception(requestDescription + " " + error.toString()));
    }

    @Override
    public void onResponse(String response) {
        try {
            // Example: a body of [] reports (emptyCode, Server not Responding!), but {} is not
            // empty and goes to deliver.
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                deliver(response);
            } else {
                listener.onResult(emptyCode, "Server not Responding!");
            }
        } catch (Exception e) {
            // A null body throws at the first equals and ends here too; the raw body is logged
            // with the description.
            listener.onResult("ERROR", failMessage);
            ErrorLogger.log(new Exception(requestDescription + " " + response));
        }
    }

    /**
     * Hands the body on as it is; the requesters that read it first override this.
     */
    public void deliver(String response) throws Exception {
        listener.onResult(tag, response);
    }
}
