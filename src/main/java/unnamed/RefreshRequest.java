/*
 * Shared TaggedRequester tagged "REF". All request and reply handling is inherited from
 * TaggedRequester, and getInstance builds it once with the first context given.
 */
package unnamed;

import android.content.Context;

/**
 * DTH refresh: the reply goes to the screen as "REF".
 */
public class RefreshRequest extends TaggedRequester {
    public static RefreshRequest instance = null;

    public RefreshRequest(Context context) {
        super(context, "REF");
    }

    public static RefreshRequest getInstance(Context context) {
        if (instance == null) {
            instance = new RefreshRequest(context);
        }
        return instance;
    }
}
