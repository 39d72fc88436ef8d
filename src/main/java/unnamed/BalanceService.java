/*
 * One shared requester, built with the first context, reports its results to the money-transfer
 * screen under the code "1000".
 */
package unnamed;

import android.content.Context;

/**
 * Sends the "banks" request of the money-transfer screen (envelope B). TXN is reported as "1000",
 * on which the screen redraws both wallet balances; every other code is passed through.
 */
public class BalanceService extends StatusCodeRequester {
    public static BalanceService instance;

    public BalanceService(Context context) {
        super(context, "1000");
    }

    /**
     * Once the instance exists, later contexts are ignored.
     */
    public static BalanceService getInstance(Context context) {
        if (instance == null) {
            instance = new BalanceService(context);
        }
        return instance;
    }
}
