/*
 * Parses the reply to an ATV plan lookup and passes the outcome to the listener under a result
 * tag. getInstance keeps one shared fetcher, built with the first context it is given. deliver
 * takes the raw reply text and stores parsed plans in AppDataStore before it notifies, so the
 * listener can read them at once. Status "0" with an array gives the plan list, and "0" with an
 * object gives a single plan.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Plans of an ATV subscriber ("ADOffers~number"). A list of {monthly, planinfo} becomes
 * AppDataStore.atvPlanList ("A"), a single plan AppDataStore.atvPlan ("C"); "1" gives "B" and any
 * other status "D", each with the server's message.
 */
public class AppRequestFetcher extends TaggedRequester {
    public static AppRequestFetcher instance = null;

    public AppRequestFetcher(Context context) {
        // "A" is the tag used for a plan list; the other outcomes pass their own literal tags.
        super(context, "A");
    }

    public static AppRequestFetcher getInstance(Context context) {
        if (instance == null) {
            instance = new AppRequestFetcher(context);
        }
        return instance;
    }

    @Override
    public void deliver(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        String status = json.getString("status");
        String message = json.getString(AppConstants.MESSAGE_KEY);
        // The instanceof test picks the branch: an array under the data key, e.g. two rows, gives
        // a list of two plans, while a data object falls to the next branch.
        if (status.equals("0") && json.get(AppConstants.DATA_KEY) instanceof JSONArray) {
            JSONArray rows = json.getJSONArray(AppConstants.DATA_KEY);
            List<AtvPlan> plans = new ArrayList<>();
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                plans.add(new AtvPlan(row.getString("monthly"), row.getString("planinfo")));
            }
            // Replaces the whole list, so plans from an earlier lookup never mix with these.
            AppDataStore.atvPlanList = plans;
            listener.onResult(tag, message);
        } else if (status.equals("0") && json.has(AppConstants.DATA_KEY)) {
            JSONObject row = json.getJSONObject(AppConstants.DATA_KEY);
            AppDataStore.atvPlan = new AtvPlan(row.getString("monthly"), row.getString("planinfo"));
            listener.onResult("C", message);
        } else if (status.equals("1")) {
            listener.onResult("B", message);
        } else {
            listener.onResult("D", message);
        }
    }
}
