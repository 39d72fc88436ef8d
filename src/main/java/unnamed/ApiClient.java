/*
 * A singleton StatusCodeRequester built with "TXN". Its report flag, set by whichever entry point
 * was called last, decides in deliver how the reply is handled. A post reply takes the parent's
 * status-code path. A sendRequest reply is parsed here into a commission report list.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Two requests under one singleton. post: the DMR sender registration and validation (envelope B);
 * the statuscode goes to the listener unchanged, and a reply's remitter or beneficiary id is kept
 * for the next screen. sendRequest: the commission report (envelope A list into
 * AppDataStore.commissionReports, status passed through).
 */
public class ApiClient extends StatusCodeRequester {
    /**
     * Built on the first getInstance call with the context given then. Later contexts are not
     * used.
     */
    public static ApiClient instance;
    public boolean report;

    public ApiClient(Context context) {
        super(context, "TXN");
    }

    public static ApiClient getInstance(Context context) {
        if (instance == null) {
            instance = new ApiClient(context);
        }
        return instance;
    }

    public void post(ResponseListener listener, String url, Map<String, String> params) {
        // Cleared before sending, so deliver hands the reply to the parent class.
        report = false;
        super.sendRequest(listener, url, params);
    }

    @Override
    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        report = true;
        super.sendRequest(listener, url, params);
    }

    @Override
    public void deliver(String response) throws Exception {
        if (!report) {
            super.deliver(response);
            return;
        }
        JSONObject object = new JSONObject(response);
        String status = object.getString("status");
        String message = object.getString("message");
        List<TransactionItem> rows = new ArrayList<>();
        // Rows are read only for status "0" with a data key. The data value is a string that is
        // itself parsed as a JSON array. Otherwise an empty list replaces the previous reports, so
        // no stale rows remain.
        if (status.equals("0") && object.has("data")) {
            rows = LastRechargeRequest.readRows(new JSONArray(object.getString("data")));
        }
        AppDataStore.commissionReports = rows;
        // The status and message reach the listener exactly as the server sent them.
        listener.onResult(status, message);
    }

    /**
     * A TXN reply's data {remitter:{id}} makes that remitter AppDataStore.currentUser; data
     * {beneficiary:{id}} is kept as AppState.newBeneficiaryId.
     */
    @Override
    public void readData(String json) throws Exception {
        // A reply may carry either key or both, and each is handled on its own.
        JSONObject data = new JSONObject(json);
        if (data.has("remitter")) {
            // A new UserProfile holding only the account id replaces currentUser. Other fields a
            // previous remitter object held are not carried over.
            UserProfile remitter = new UserProfile();
            remitter.setAccountId(data.getJSONObject("remitter").getString("id"));
            AppDataStore.currentUser = remitter;
        }
        if (data.has("beneficiary")) {
            AppState.newBeneficiaryId = data.getJSONObject("beneficiary").getString("id");
        }
    }
}
