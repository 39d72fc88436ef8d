/*
 * One shared requester, built with the first context, that passes the DTH customer-info reply on
 * under a fixed tag, so the screen can tell it from other replies.
 */
package unnamed;

import android.content.Context;

/**
 * DTH customer info (browse plan): the reply goes to the screen as "SUCCESS".
 */
public class BrowsePlansRequest extends TaggedRequester {
    public static BrowsePlansRequest instance = null;

    public BrowsePlansRequest(Context context) {
        super(context, "SUCCESS");
    }

    public static BrowsePlansRequest getInstance(Context context) {
        if (instance == null) {
            instance = new BrowsePlansRequest(context);
        }
        return instance;
    }
}
