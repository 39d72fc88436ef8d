/*
 * Subclasses supply readData, and deliver parses the envelope and picks the result code. The tag
 * reaches the listener only after readData returns without throwing. A parse error in readData
 * therefore skips the callback and propagates out of deliver.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Envelope A replies {status, message, data}: status "0" with data has its data read by readData
 * and is reported under the tag; "1" passes the server's message on and any other status gives
 * "ERROR" with it.
 */
public abstract class DataRequester extends TaggedRequester {

    public DataRequester(Context context, String tag) {
        super(context, tag);
    }

    public DataRequester(Context context, String tag, String emptyCode, String connectionMessage) {
        super(context, tag, emptyCode, connectionMessage);
    }

    @Override
    public void deliver(String response) throws Exception {
        JSONObject json = new JSONObject(response);
        String status = json.getString("status");
        String message = json.getString(AppConstants.MESSAGE_KEY);
        // Status "0" without a data key falls through to the last branch and is reported as ERROR.
        if (status.equals("0") && json.has(AppConstants.DATA_KEY)) {
            readData(json.getString(AppConstants.DATA_KEY));
            listener.onResult(tag, message);
        } else if (status.equals("1")) {
            // The status itself, "1", is passed on as the result code.
            listener.onResult(status, message);
        } else {
            listener.onResult("ERROR", message);
        }
    }

    /**
     * Stores what the data of a successful reply holds.
     */
    public abstract void readData(String data) throws Exception;
}
