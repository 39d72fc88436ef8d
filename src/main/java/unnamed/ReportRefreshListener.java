/*
 * Reloads a report when the user pulls to refresh, for whichever of two report screens built this
 * listener. Each constructor leaves exactly one activity field set, and onRefresh picks its target
 * by that field.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.zenlebex.activity.RetailerWiseActivity;
import com.zenlebex.activity.TransactionReportActivity;

public class ReportRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final TransactionReportActivity activity;
    public RetailerWiseActivity retailerWiseActivity;

    public ReportRefreshListener(TransactionReportActivity activity) {
        this.activity = activity;
    }

    public ReportRefreshListener(RetailerWiseActivity activity) {
        this.activity = null;
        this.retailerWiseActivity = activity;
    }

    @Override
    public void onRefresh() {
        // Only the retailer-wise constructor makes this non-null; otherwise the transaction-report
        // path runs.
        if (this.retailerWiseActivity != null) {
            // The from and to date texts are trimmed before being passed on, and the
            // progress-dialog flag comes from AppConstants.
            RetailerWiseActivity.startReport(this.retailerWiseActivity, RetailerWiseActivity.getFromDateView(this.retailerWiseActivity).getText().toString().trim(), RetailerWiseActivity.getToDateView(this.retailerWiseActivity).getText().toString().trim(), AppConstants.progressDialogEnabled);
            return;
        }
        TransactionReportActivity.startReport(this.activity, TransactionReportActivity.getFromDateView(this.activity).getText().toString().trim(), TransactionReportActivity.getToDateView(this.activity).getText().toString().trim(), AppConstants.progressDialogEnabled);
    }
}
