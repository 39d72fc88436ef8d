/*
 * One shared requester for bill lookups, whose reply handling depends on which sender was called
 * last. Each sender sets readStatus and then sends. deliver reads that flag when the reply arrives
 * and parses JSON only when it is true.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

import org.json.JSONObject;

/**
 * Bill lookups. request ("UTBF~op~account~customer") hands the whole reply to the screen as
 * "Bill"; requestBill ("IVAL~op~account~pw") reports the reply's statuscode ("IRA" with the due
 * amount, "IAN" with the reason) and its status text.
 */
public class BillService extends TaggedRequester {
    public static BillService instance = null;
    /**
     * True only after requestBill; the single instance shares this one flag, so it reflects the
     * latest call.
     */
    public boolean readStatus;

    public BillService(Context context) {
        super(context, "Bill");
    }

    public static BillService getInstance(Context context) {
        if (instance == null) {
            instance = new BillService(context);
        }
        return instance;
    }

    public void request(ResponseListener listener, String url, Map<String, String> params) {
        readStatus = false;
        sendRequest(listener, url, params);
    }

    public void requestBill(ResponseListener listener, String url, Map<String, String> params) {
        readStatus = true;
        sendRequest(listener, url, params);
    }

    @Override
    public void deliver(String response) throws Exception {
        if (readStatus) {
            JSONObject json = new JSONObject(response);
            // A reply without statuscode or status throws JSONException to the caller of deliver.
            listener.onResult(json.getString("statuscode"), json.getString("status"));
        } else {
            listener.onResult(tag, response);
        }
    }
}
