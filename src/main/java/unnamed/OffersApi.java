/*
 * Singleton requester for one operator's offer: readData parses the reply data as a JSON object
 * and stores it as AppDataStore.currentOffer.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * The offer of one operator ("Offers~op"): {title, price, body} becomes AppDataStore.currentOffer
 * and the screen gets "0"; "1" passes the server's message on.
 */
public class OffersApi extends DataRequester {
    public static OffersApi instance = null;

    public OffersApi(Context context) {
        super(context, "0");
    }

    public static OffersApi getInstance(Context context) {
        // Created on the first call only; later calls return the same instance and ignore their
        // context.
        if (instance == null) {
            instance = new OffersApi(context);
        }
        return instance;
    }

    @Override
    public void readData(String data) throws Exception {
        JSONObject offer = new JSONObject(data);
        // getString throws if title, price or body is missing, so currentOffer is replaced only
        // when all three are present.
        AppDataStore.currentOffer = new Offer(offer.getString("title"), offer.getString("price"), offer.getString("body"));
    }
}
