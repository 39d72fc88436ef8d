/*
 * TaggedRequester calls deliver only for non-empty bodies, so parsing here never sees null, an
 * empty string or [].
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Envelope B replies {statuscode, status, data} of the money-transfer server: TXN has its data
 * (when there is one) read by readData and is reported under the tag; any other statuscode goes
 * to the screen unchanged. The status text is the message either way.
 */
public class StatusCodeRequester extends TaggedRequester {

    public StatusCodeRequester(Context context, String tag) {
        // Empty bodies report ELSE and network errors the slow-connection message.
        super(context, tag, "ELSE", SLOW_CONNECTION);
    }

    @Override
    public void deliver(String response) throws Exception {
        JSONObject object = new JSONObject(response);
        // A missing statuscode or status makes getString throw; TaggedRequester.onResponse catches
        // it and reports ERROR with failMessage.
        String statusCode = object.getString("statuscode");
        String message = object.getString("status");
        if (statusCode.equals("TXN")) {
            if (object.has("data")) {
                // Example: {statuscode TXN, status Done, data D} calls readData(D), then reports
                // (tag, Done); statuscode X with status Done reports (X, Done).
                readData(object.getString("data"));
            }
            listener.onResult(tag, message);
        } else {
            listener.onResult(statusCode, message);
        }
    }

    /**
     * Stores what the data of a TXN reply holds; nothing here.
     */
    public void readData(String data) throws Exception {
    }
}
