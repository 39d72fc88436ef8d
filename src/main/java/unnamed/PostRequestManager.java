/*
 * Singleton TaggedRequester with no override: it only supplies the tag "SEND", and getInstance
 * keeps the first caller's context for every later request.
 */
package unnamed;

import android.content.Context;

/**
 * Jio OTP request (otpjio): the reply goes to the screen as "SEND".
 */
public class PostRequestManager extends TaggedRequester {
    public static PostRequestManager instance = null;

    public PostRequestManager(Context context) {
        super(context, "SEND");
    }

    public static PostRequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new PostRequestManager(context);
        }
        return instance;
    }
}
