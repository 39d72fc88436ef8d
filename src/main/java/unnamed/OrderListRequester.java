/*
 * Posts an order-list request through the shared Volley queue and turns the reply into OrderLine
 * rows. onResponse reads status and message, builds rows only for status "0" with a data key,
 * publishes the list to AppDataStore.orderReports and then calls the listener. Network errors and
 * parse failures reach the same listener with status "ERROR". getInstance must run before request,
 * since it creates the static prefs every StringRequest is built with.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.android.volley.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Process-wide singleton, where one listener field serves whichever request was issued last.
 */
public class OrderListRequester implements Response.Listener<String>, Response.ErrorListener {

    /**
     * Log tag; every log call is guarded by AppConstants.loggingEnabled.
     */
    public static final String TAG = "OrderListRequester";
    public static OrderListRequester instance;
    /**
     * Taken once from VolleyHelper in the constructor, so every request goes through that one
     * queue.
     */
    public RequestQueue requestQueue;
    /**
     * Set only inside getInstance, so request relies on getInstance having run first.
     */
    public static SessionPrefs prefs;
    public Context context;
    /**
     * Rebuilt on every response and then handed to AppDataStore.orderReports as the same list
     * object.
     */
    public List<OrderLine> results;
    public ResponseListener listener;

    public OrderListRequester(Context context) {
        this.context = context;
        requestQueue = VolleyHelper.getInstance(this.context).getRequestQueue();
    }

    /**
     * The first caller's context is kept from then on, and the static SessionPrefs is only created
     * on that first call.
     */
    public static OrderListRequester getInstance(Context context) {
        if (instance == null) {
            instance = new OrderListRequester(context);
            prefs = new SessionPrefs(context);
        }
        return instance;
    }

    /**
     * Each call replaces the listener, so an earlier request still in flight reports to the newer
     * listener.
     */
    public void request(ResponseListener listener, final String url, final Map<String, String> params) {
        this.listener = listener;
        // This object serves as both success and error listener, so replies arrive at onResponse
        // and onErrorResponse below.
        Request<String> request = new StringRequest(prefs, url, params, this, this);
        if(AppConstants.loggingEnabled)
        Log.e(TAG, url.toString() + params.toString());
        // 300000 ms is a five-minute timeout, with zero retries and a backoff multiplier of 1.
        request.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0f));
        // Queued only after the retry policy is set, so the policy applies from the first attempt.
        requestQueue.add(request);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Every network failure reports status "ERROR" with the same connection message, whatever
        // the cause.
        listener.onResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
        // The VolleyError itself is only logged; the listener never receives it.
        if(AppConstants.loggingEnabled)
        Log.e(TAG, "onErrorResponse  :: " + error.toString());
    }

    @Override
    public void onResponse(String response) {
        try {
            // A fresh list is made for each response, so orderReports never keeps rows from an
            // earlier one.
            results = new ArrayList<>();
            // The literal bodies "null", "" and "[]" count as no response and report "ELSE", while
            // a null body throws and reports "ERROR".
            if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {
                // A body that is not a JSON object, such as a bare array "[{}]", throws here and
                // reports "ERROR".
                JSONObject jsonObject = new JSONObject(response);
                // getString throws if status or message is missing, which sends the reply to the
                // catch below.
                String status = jsonObject.getString("status");
                String message = jsonObject.getString("message");

                // Only status "0" with a data key parses rows, and any other status stores the
                // empty list and passes status and message through unchanged.
                if (status.equals("0") && jsonObject.has("data")) {

                    // data is read as a string and parsed again, so both a JSON array and a string
                    // holding one are accepted.
                    JSONArray statementArray = new JSONArray(jsonObject.getString("data"));

                    // Rows keep the order of the data array.
                    for (int i = 0; i < statementArray.length(); i++) {

                        // A non-object element throws and fails the whole reply.
                        JSONObject resultObject = statementArray.getJSONObject(i);
                        final OrderLine record = new OrderLine();

                        // Each key fills the setter beside it,
                        // and a missing key throws so the whole response reports "ERROR".
                        record.setOrderId(resultObject.getString("orderid"));
                        record.setItemCode(resultObject.getString("itemcode"));
                        record.setDescription(resultObject.getString("itemdesc"));
                        record.setPrice(resultObject.getString("price"));
                        record.setQuantity(resultObject.getString("qty"));
                        record.setGstPercent(resultObject.getString("gstper"));
                        record.setGstAmount(resultObject.getString("gstamt"));
                        record.setTotal(resultObject.getString("total"));
                        record.setStatus(resultObject.getString("status"));
                        results.add(record);
                    }
                    AppDataStore.orderReports = results;
                    // orderReports is set before the listener runs, so the callback can read it.
                    listener.onResult(status, message);
                } else if (status.equals("1")) {
                    // Status "1" publishes the fresh empty list, so orderReports no longer holds
                    // the previous reply's rows.
                    AppDataStore.orderReports = results;
                    listener.onResult(status,message);
                } else {
                    // Every other status, and status "0" without a data key, lands here with the
                    // same empty list.
                    AppDataStore.orderReports = results;
                    listener.onResult(status, message);
                }
            } else {
                // Example: a body of "[]" stores an empty list and reports "ELSE" with the fixed
                // message.
                AppDataStore.orderReports = results;
                listener.onResult("ELSE","Server not Responding!");
            }
        } catch (Exception e) {
            // A parse failure leaves AppDataStore.orderReports as it was, and an exception thrown by
            // the listener also lands here.
            listener.onResult("ERROR", "Something wrong happening!!");
            if(AppConstants.loggingEnabled)
            Log.e(TAG, e.toString());
        }
        // The raw response is logged after the listener runs, on success and on failure alike.
        if(AppConstants.loggingEnabled)
        Log.e(TAG, "Response  :: " + response);
    }
}
