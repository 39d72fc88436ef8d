package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * The offer of one operator ("Offers~op"): {title, price, body} becomes AppDataStore.currentOffer
 * and the screen gets "0"; "1" passes the server's message on.
 */
public class OffersApi extends TaggedRequester {
    public static OffersApi instance = null;

    public OffersApi(Context context) {
        super(context, "0");
    }

    public static OffersApi getInstance(Context context) {
        if (instance == null) {
            instance = new OffersApi(context);
        }
        return instance;
    }

    @Override
    public void deliver(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        String status = json.getString("status");
        String message = json.getString(AppConstants.MESSAGE_KEY);
        if (status.equals("0") && json.has(AppConstants.DATA_KEY)) {
            JSONObject data = new JSONObject(json.getString(AppConstants.DATA_KEY));
            AppDataStore.currentOffer = new Offer(data.getString("title"), data.getString("price"), data.getString("body"));
            listener.onResult(tag, message);
        } else if (status.equals("1")) {
            listener.onResult(status, message);
        } else {
            listener.onResult("ERROR", message);
        }
    }
}
