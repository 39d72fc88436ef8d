/*
 * A DataRequester for three transaction lists that share one row format. sendRequest records the
 * params' MESSAGE_KEY value as action before the base class sends. readData parses the rows from
 * the data text and stores them in the AppDataStore list that action names. Since action lives on
 * the single shared instance, a second request sent before the first reply arrives changes where
 * that first reply is stored.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Transaction rows of the user: "LastRech" (the recent strip of the recharge screens), "LAST25"
 * and "TrnxID~id". The rows go to the AppDataStore list of that action and the screen gets
 * "LAST"; "1" passes the server's message on.
 */
public class LastRechargeRequest extends DataRequester {
    public static LastRechargeRequest instance = null;
    /**
     * The empty starting value matches neither named action, so it selects the transIdReports
     * branch.
     */
    public String action = "";

    public LastRechargeRequest(Context context) {
        super(context, "LAST");
    }

    public static LastRechargeRequest getInstance(Context context) {
        if (instance == null) {
            instance = new LastRechargeRequest(context);
        }
        return instance;
    }

    @Override
    public void sendRequest(ResponseListener listener, String url, Map<String, String> params) {
        // Recorded before super.sendRequest, so action is already set when the reply is handled.
        action = params.get(AppConstants.MESSAGE_KEY);
        super.sendRequest(listener, url, params);
    }

    @Override
    public void readData(String data) throws Exception {
        // data must be the text of a JSON array. A row missing any key throws out of readData
        // before any assignment, so the stored lists stay unchanged.
        List<TransactionItem> items = readRows(new JSONArray(data));
        if (action.equals(AppConstants.LAST_25_ACTION)) {
            AppDataStore.transactionList = items;
        } else if (action.equals(AppConstants.LAST_RECHARGE_ACTION)) {
            AppDataStore.recentRecharges = items;
        } else {
            // Any other action, such as "TrnxID~id", lands here.
            AppDataStore.transIdReports = items;
        }
    }

    /**
     * Transaction rows {transid, date, operator, customer, amount, netamount, status, refno,
     * commission, balance}, as TransactionReportRequester reads them.
     */
    public static List<TransactionItem> readRows(JSONArray rows) throws Exception {
        // Rows keep the server's order. An empty array gives an empty list, which still replaces
        // the stored one.
        List<TransactionItem> items = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            TransactionItem item = new TransactionItem();
            // Every key is read with getString, so all ten must be present in each row; numeric
            // values come back as their text.
            item.setTransId(row.getString("transid"));
            item.setTime(row.getString("date"));
            item.setOperator(row.getString("operator"));
            item.setCustomerNumber(row.getString("customer"));
            item.setAmount(row.getString("amount"));
            item.setNetAmount(row.getString("netamount"));
            item.setStatus(row.getString("status"));
            item.setOperatorRef(row.getString("refno"));
            item.setCommission(row.getString("commission"));
            item.setBalance(row.getString("balance"));
            items.add(item);
        }
        return items;
    }
}
