/*
 * Requests a transaction list through the shared Volley queue, parses the JSON reply into
 * DmrTransaction objects and publishes them in AppDataStore.dmrTransactionList before reporting
 * status and message to a ResponseListener. The instance and the static prefs come from the first
 * getInstance call. sendRequest passes this object as both reply callbacks, so replies reach the
 * listener stored by the latest sendRequest call.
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

public class TransactionListLoader implements Response.Listener<String>, Response.ErrorListener {

	public static final String TAG = "TransactionListLoader";

	public Context context;
	public ResponseListener listener;
	public static SessionPrefs prefs;

	public static TransactionListLoader instance;

	public RequestQueue requestQueue;

	/**
	 * Replaced with a new empty list at the start of every reply, so it holds the items parsed
	 * from the latest body, or a partial list when parsing stopped on an error.
	 */
	public List<DmrTransaction> transactions;

	public TransactionListLoader(Context context) {
		this.context = context;
		requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
	}

	public static TransactionListLoader getInstance(Context context) {
		if (instance == null) {
			instance = new TransactionListLoader(context);
			prefs = new SessionPrefs(context);
		}
		return instance;
	}

	public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
		this.listener = listener;
		Request<String> stringRequest = new StringRequest(prefs, url, params, this, this);

		if (AppConstants.loggingEnabled) {
			Log.e(TAG, url.toString() + params.toString());
		}

		// As in ApiRequestManager, the request gets one attempt with a 300000 ms timeout and no
		// retries.
		stringRequest.setRetryPolicy(new DefaultRetryPolicy(300000, 0, 1.0f));

		requestQueue.add(stringRequest);
	}

	@Override
	public void onErrorResponse(VolleyError errorMessage) {
		listener.onResult("ERROR", "Please Check The Internet Connection.. Internet Connection is slow.");
		if (AppConstants.loggingEnabled) {
			Log.e(TAG, "onErrorResponse  :: " + errorMessage.toString());
		}
	}

	@Override
	public void onResponse(String response) {
		try {
			transactions = new ArrayList<>();
			if (!response.equals("null") && !response.equals("") && !response.equals("[]")) {

				JSONObject responseJSON = new JSONObject(response);

				String status = responseJSON.getString("status");
				String message = responseJSON.getString("message");

				// Items are read only for status "0" with a data key. data is read with getString
				// and parsed again, so it may be a JSON array or a string holding one. For
				// example, {"status":"0","message":"ok","data":[{one item}]} gives one
				// DmrTransaction and onResult("0", "ok").
				if (status.equals("0") && responseJSON.has("data")) {
					JSONArray transactionsArray = new JSONArray(responseJSON.getString("data"));
					for (int i = 0; i < transactionsArray.length(); i++) {
						JSONObject transactionObject = transactionsArray.getJSONObject(i);
						DmrTransaction data = new DmrTransaction();
						data.setTransId(transactionObject.getString("transid"));
						data.setDate(transactionObject.getString("date"));
						// sender is the only optional field. Any other missing key throws
						// JSONException, which the catch reports as "ERROR" while the earlier
						// stored list is kept.
						if (transactionObject.has("sender")) {
							data.setSender(transactionObject.getString("sender"));
						}
						data.setAcno(transactionObject.getString("acno"));
						data.setReceiver(transactionObject.getString("receiver"));
						data.setAmount(transactionObject.getString("amount"));
						data.setNetAmount(transactionObject.getString("netamount"));
						data.setStatus(transactionObject.getString("status"));
						data.setRefNo(transactionObject.getString("refno"));
						data.setCharges(transactionObject.getString("charges"));
						data.setBalance(transactionObject.getString("balance"));
						transactions.add(data);
					}
					// Every path that does not throw replaces AppDataStore.dmrTransactionList, with an
					// empty list unless status is "0" and data is present. If parsing throws, the
					// earlier value is kept.
					AppDataStore.dmrTransactionList = transactions;
					listener.onResult(status, message);
				} else if(status.equals("1")) {
					AppDataStore.dmrTransactionList = transactions;
					listener.onResult(status, message);
				} else {
					AppDataStore.dmrTransactionList = transactions;
					listener.onResult(status, message);
				}
			} else {
				AppDataStore.dmrTransactionList = transactions;
				listener.onResult("ELSE", "Server not Responding!");
			}
		} catch (Exception e) {
			listener.onResult("ERROR", "Something wrong happening!!");
			if (AppConstants.loggingEnabled) {
				Log.e(TAG, e.toString());
			}
		}
		if (AppConstants.loggingEnabled) {
			Log.e(TAG, "Response  :: " + response);
		}


	}
}
