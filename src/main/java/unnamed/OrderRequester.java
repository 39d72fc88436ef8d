/*
 * Singleton that posts a mall order and maps the reply status: "0" reports the tag, "1" reports
 * "00" and any other status "ERROR", each with the server's message.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Sends a mall order. Reports "0000" when the order is placed and "00" when it is refused, so
 * that the order screen can tell them apart from the balance refresh it runs afterwards.
 */
public class OrderRequester extends TaggedRequester {
    public static OrderRequester instance;

    public OrderRequester(Context context) {
        super(context, "0000", "ELSE", SLOW_CONNECTION);
    }

    public static OrderRequester getInstance(Context context) {
        if (instance == null) {
            instance = new OrderRequester(context);
        }
        return instance;
    }

    @Override
    public void deliver(String response) throws Exception {
        JSONObject jsonObject = new JSONObject(response);
        // getString throws if status or message is absent, so such a reply reaches none of the
        // three branches.
        String status = jsonObject.getString("status");
        String message = jsonObject.getString("message");
        if (status.equals("0")) {
            listener.onResult(tag, message);
        } else if (status.equals("1")) {
            listener.onResult("00", message);
        } else {
            // Example: status "2" reports "ERROR" with the server's message, not "00".
            listener.onResult("ERROR", message);
        }
    }
}
