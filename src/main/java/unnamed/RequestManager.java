package unnamed;

import android.content.Context;

/**
 * Jio details check (otpjiocheck): the reply goes to the screen as "SUCCESS".
 */
public class RequestManager extends TaggedRequester {
    public static RequestManager instance = null;

    public RequestManager(Context context) {
        super(context, "SUCCESS");
    }

    public static RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }
}
