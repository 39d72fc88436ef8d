/*
 * Turns the operator list reply, a JSON array of row objects, into OperatorItem objects and
 * publishes them through the static AppDataStore.operators field. readData overrides
 * DataRequester, and getInstance keeps one shared requester.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Operator table ("Operators"): the reply rows {code, name, icon, type, active} become
 * AppDataStore.operators, reported as "000".
 */
public class RechargeApi extends DataRequester {
    public static RechargeApi instance = null;

    public RechargeApi(Context context) {
        super(context, "000", "ELSE", SLOW_CONNECTION);
    }

    /**
     * Builds the instance once with the first context given; later contexts are ignored.
     */
    public static RechargeApi getInstance(Context context) {
        if (instance == null) {
            instance = new RechargeApi(context);
        }
        return instance;
    }

    @Override
    public void readData(String data) throws Exception {
        JSONArray rows = new JSONArray(data);
        List<OperatorItem> items = new ArrayList<>();
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            // The constructor takes name, icon, code, active, type, which is not the order of the
            // JSON keys. A missing key makes getString throw, and the exception leaves readData.
            items.add(new OperatorItem(row.getString("name"), row.getString("icon"), row.getString("code"),
                    row.getString("active"), row.getString("type")));
        }
        // The list is assigned only after every row parsed, so a failed parse leaves the previous
        // operators in place.
        AppDataStore.operators = items;
    }
}
