/*
 * A lazy singleton, not synchronized, around TaggedRequester. It keeps the first caller's Context,
 * and all request handling comes from the base class.
 */
package unnamed;

import android.content.Context;

/**
 * Jio details check (otpjiocheck): the reply goes to the screen as "SUCCESS".
 */
public class JioCheckRequester extends TaggedRequester {
    public static JioCheckRequester instance = null;

    public JioCheckRequester(Context context) {
        super(context, "SUCCESS");
    }

    public static JioCheckRequester getInstance(Context context) {
        if (instance == null) {
            instance = new JioCheckRequester(context);
        }
        return instance;
    }
}
