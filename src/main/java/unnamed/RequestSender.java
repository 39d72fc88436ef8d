/*
 * Shared TaggedRequester whose reply handling depends on the action sent with the request.
 * sendRequest copies the MESSAGE_KEY parameter into action before the inherited send, and deliver
 * later reads that field to pick a parser. Each parser replaces a static AppDataStore list or the
 * stored notice before telling the listener. The session and listener it uses are inherited.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends a request whose reply is parsed by its action (the message parameter): "NEWS" stores the
 * notice text (data) with SessionPrefs.setNotice and reports "0"; "DTHBkngPlans" stores the
 * booking plans {plancode, planname, plantype, opcode} as AppDataStore.dthPlans and reports "0";
 * "RetSale~from~to" stores the sale per child retailer {userid, name, mobile, amount, count} as
 * AppDataStore.retailerSales and reports "0".
 */
public class RequestSender extends TaggedRequester {
    public static RequestSender instance = null;
    /**
     * Holds only the latest request's action: a second send before the first reply arrives
     * replaces it, and the first reply is then parsed by the second action.
     */
    public String action = "";

    public RequestSender(Context context) {
        super(context, "0", "ELSE", SLOW_CONNECTION);
    }

    /**
     * Built once with the first context given; later contexts are ignored.
     */
    public static RequestSender getInstance(Context context) {
        if (instance == null) {
            instance = new RequestSender(context);
        }
        return instance;
    }

    @Override
    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        // Read before the inherited send so the action is in place when deliver runs.
        this.action = params.get(AppConstants.MESSAGE_KEY);
        super.sendRequest(listener, url, params);
    }

    @Override
    public void deliver(String response) throws Exception {
        // Missing status or message keys, or a reply that is not a JSON object, throw out of
        // deliver.
        JSONObject json = new JSONObject(response);
        String status = json.getString("status");
        String message = json.getString(AppConstants.MESSAGE_KEY);
        // The branches are tested in order. A status "0" whose action matches none of them reaches
        // the last branch and is reported as "ERROR".
        if (status.equals("0") && action.equals(AppConstants.NEWS_ACTION)) {
            session.setNotice(json.getString(AppConstants.DATA_KEY));
            listener.onResult(status, message);
        } else if (status.equals("0") && action.equals("DTHBkngPlans")) {
            // The data field holds a JSON array as a string, so it is parsed a second time. The
            // static list is replaced only after every row parsed.
            JSONArray rows = new JSONArray(json.getString(AppConstants.DATA_KEY));
            List<DthPlan> plans = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                plans.add(new DthPlan(row.getString("plancode"), row.getString("planname"), row.getString("plantype"), row.getString("opcode")));
            }
            AppDataStore.dthPlans = plans;
            listener.onResult(status, message);
        } else if (status.equals("0") && action.startsWith("RetSale~")) {
            JSONArray rows = new JSONArray(json.getString(AppConstants.DATA_KEY));
            List<RetailerSale> sales = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                RetailerSale sale = new RetailerSale();
                sale.setUserId(row.getString("userid"));
                sale.setName(row.getString("name"));
                sale.setMobile(row.getString("mobile"));
                sale.setAmount(row.getString("amount"));
                sale.setCount(row.getString("count"));
                sales.add(sale);
            }
            AppDataStore.retailerSales = sales;
            listener.onResult(status, message);
        } else if (status.equals("1")) {
            listener.onResult(status, message);
        } else {
            // Any other status is reported as "ERROR", with the server's message kept.
            listener.onResult("ERROR", message);
        }
    }
}
