/*
 * A lazily created shared instance passes "0" as its tag, the status DataRequester.deliver treats
 * as success, so the screen receives "0" with the server's message. readData only parses and
 * stores, and all ten keys are required.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * The daily statement ("DailySt"): {Wallet, Recharge, OpenBalance, CloseBalance, PaymentPlus,
 * PaymentMinus, RechargeMinus, RefundPlus, Commission, Surcharge} becomes AppDataStore.dailyReport
 * and the screen gets "0"; "1" passes the server's message on.
 */
public class DailyReportLoader extends DataRequester {
    public static DailyReportLoader instance = null;

    public DailyReportLoader(Context context) {
        super(context, "0");
    }

    public static DailyReportLoader getInstance(Context context) {
        if (instance == null) {
            instance = new DailyReportLoader(context);
        }
        return instance;
    }

    @Override
    public void readData(String data) throws Exception {
        JSONObject day = new JSONObject(data);
        // A missing key throws before the assignment, so AppDataStore.dailyReport keeps its
        // previous value.
        AppDataStore.dailyReport = new DailyReport(day.getString("Wallet"), day.getString("Recharge"),
                day.getString("OpenBalance"), day.getString("CloseBalance"), day.getString("PaymentPlus"),
                day.getString("PaymentMinus"), day.getString("RechargeMinus"), day.getString("RefundPlus"),
                day.getString("Commission"), day.getString("Surcharge"));
    }
}
