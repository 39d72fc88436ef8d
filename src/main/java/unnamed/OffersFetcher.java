/*
 * Parses an offers reply: when status is "1" and records is an array, every record becomes an
 * Offer with an empty title, and the finished list is published before the listener runs.
 * Otherwise records is read as an object and its desc is reported. getInstance keeps the first
 * caller's context.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * R-offers for a number: the records {rs, desc} become AppDataStore.offerList and the screen gets
 * "SUCCESS"; a reply without offers gives "FAILED" with its desc.
 */
public class OffersFetcher extends TaggedRequester {
    public static OffersFetcher instance = null;

    public OffersFetcher(Context context) {
        super(context, "SUCCESS");
    }

    public static OffersFetcher getInstance(Context context) {
        if (instance == null) {
            instance = new OffersFetcher(context);
        }
        return instance;
    }

    @Override
    public void deliver(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        // optString gives "" for a missing status, so such a reply takes the failure branch; with
        // status "1" but no records key, get throws instead of falling through.
        if (json.optString("status").equals("1") && json.get("records") instanceof JSONArray) {
            JSONArray records = json.getJSONArray("records");
            List<Offer> offers = new ArrayList<>();
            for (int i = 0; i < records.length(); i++) {
                JSONObject record = records.getJSONObject(i);
                // rs is required and throws if missing, while a missing desc becomes "" through
                // optString.
                offers.add(new Offer("", record.getString("rs"), record.optString("desc")));
            }
            // The list is published only after every record parsed, so one bad record leaves the
            // previous offerList in place.
            AppDataStore.offerList = offers;
            // The listener receives the raw response text, not the parsed list.
            listener.onResult(tag, response);
        } else {
            JSONObject records = json.optJSONObject("records");
            // When records is not an object, for example an array under a status other than "1",
            // the whole raw response becomes the message.
            listener.onResult("FAILED", records != null ? records.optString("desc") : response);
        }
    }
}
