/*
 * Singleton TaggedRequester with no override: it only supplies the tag "00", and getInstance keeps
 * the first caller's context for every later request.
 */
package unnamed;

import android.content.Context;

/**
 * Plan page or DTH plan info by URL: the reply goes to the screen as "00".
 */
public class PlanUrlFetcher extends TaggedRequester {
    public static PlanUrlFetcher instance = null;

    public PlanUrlFetcher(Context context) {
        super(context, "00");
    }

    public static PlanUrlFetcher getInstance(Context context) {
        if (instance == null) {
            instance = new PlanUrlFetcher(context);
        }
        return instance;
    }
}
