/*
 * Serves as the pull-to-refresh handler for three report screens. Each constructor sets only one
 * screen field, and onRefresh reloads whichever one is set.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.zenlebex.activity.CommReportActivity;
import com.zenlebex.activity.MallOrderReportActivity;
import com.zenlebex.activity.MyCommActivity;

/**
 * Pull-to-refresh of the commission screens: reloads the list the screen shows.
 */
public class CommOrderRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public CommReportActivity commReportActivity;
    public MyCommActivity myCommActivity;
    public MallOrderReportActivity mallOrderReportActivity;

    public CommOrderRefreshListener(CommReportActivity activity) {
        this.commReportActivity = activity;
    }

    public CommOrderRefreshListener(MyCommActivity activity) {
        this.myCommActivity = activity;
    }

    public CommOrderRefreshListener(MallOrderReportActivity activity) {
        this.mallOrderReportActivity = activity;
    }

    @Override
    public void onRefresh() {
        // Checked in a fixed order; a listener built by one of these constructors has only one
        // non-null field, unless null was passed in.
        if (this.commReportActivity != null) {
            // Reloads the commission report for the start and end texts as they stand now,
            // trimmed, so a refresh repeats the date range on screen.
            this.commReportActivity.fetchReport(this.commReportActivity.startDateView.getText().toString().trim(), this.commReportActivity.endDateView.getText().toString().trim(), AppConstants.progressDialogEnabled);
        } else if (this.myCommActivity != null) {
            MyCommActivity.fetchCommission(this.myCommActivity, AppConstants.progressDialogEnabled);
        } else if (this.mallOrderReportActivity != null) {
            this.mallOrderReportActivity.loadReports();
        }
    }
}
