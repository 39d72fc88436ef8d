/*
 * Swipe-to-refresh handler for the refund report. Each pull reads the start and end date fields
 * through the activity's static accessors and passes them to RefundReportActivity.requestReport
 * along with AppConstants.progressDialogEnabled. The activity is the one given at construction.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.zenlebex.activity.RefundReportActivity;

public class RefundReportRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final RefundReportActivity activity;

    public RefundReportRefreshListener(RefundReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh re-requests the report with the current trimmed start and end dates.
        RefundReportActivity.requestReport(this.activity, RefundReportActivity.getStartDateText(this.activity).getText().toString().trim(), RefundReportActivity.getEndDateText(this.activity).getText().toString().trim(), AppConstants.progressDialogEnabled);
    }
}
