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
 * Looks a remitter up by mobile ("Login~mobile", envelope B). On TXN the remitter is saved to the
 * session (SessionPrefs.saveUser) and made AppDataStore.currentUser, its verified flag goes to
 * AppDataStore.status and its beneficiaries to AppState.pendingItems; "TXN" is then reported.
 * RNF (not found), ERR and other codes are passed through with the server's text.
 */
public class CustomerLookupService implements Response.Listener<String>, Response.ErrorListener {

    public static final String TAG = "CustomerLookupService";
    public static CustomerLookupService instance;
    public static SessionPrefs session;
    public ResponseListener listener;
    public Context context;
    public RequestQueue requestQueue;

    public CustomerLookupService(Context context) {
        this.context = context;
        this.requestQueue = VolleyHelper.getInstance(context).getRequestQueue();
    }

    public static CustomerLookupService getInstance(Context context) {
        if (instance == null) {
            instance = new CustomerLookupService(context);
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
                if (statusCode.equals("TXN") && object.has("data")) {
                    JSONObject data = new JSONObject(object.getString("data"));
                    JSONObject remitter = data.getJSONObject("remitter");
                    UserProfile profile = new UserProfile();
                    profile.setAccountId(remitter.getString("id"));
                    profile.setName(remitter.getString("name"));
                    profile.setMobile(remitter.getString("mobile"));
                    profile.setAddress(remitter.getString("address"));
                    profile.setPincode(remitter.getString("pincode"));
                    profile.setCity(remitter.getString("city"));
                    profile.setState(remitter.getString("state"));
                    profile.setKycStatus(remitter.getString("kycstatus"));
                    profile.setConsumedLimit(remitter.getString("consumedlimit"));
                    profile.setRemainingLimit(remitter.getString("remaininglimit"));
                    session.saveUser(profile);
                    AppDataStore.currentUser = profile;
                    AppDataStore.status.setValue(remitter.getString("verified"));

                    List<Beneficiary> beneficiaries = new ArrayList<>();
                    JSONArray array = data.has("beneficiary") ? data.getJSONArray("beneficiary") : new JSONArray();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.getJSONObject(i);
                        Beneficiary beneficiary = new Beneficiary();
                        beneficiary.setBencode(item.getString("bencode"));
                        beneficiary.setAccountName(item.getString("acname"));
                        beneficiary.setAccountNumber(item.getString("acno"));
                        beneficiary.setIfsc(item.getString("ifsc"));
                        beneficiary.setBank(item.getString("bank"));
                        beneficiary.setMobile(item.getString("orgackno"));
                        beneficiary.setStatus(item.getString("status"));
                        beneficiaries.add(beneficiary);
                    }
                    AppState.pendingItems = beneficiaries;
                    listener.onResult("TXN", message);
                } else {
                    listener.onResult(statusCode, message);
                }
            } else {
                listener.onResult("ELSE", "Server not Responding!");
            }
        } catch (Exception e) {
            listener.onResult("ERROR", "Something wrong happening!!");
            if (AppConstants.loggingEnabled)
                Log.e(TAG, e.toString());
        }
        if (AppConstants.loggingEnabled)
            Log.e(TAG, "Response  :: " + response);
    }
}
