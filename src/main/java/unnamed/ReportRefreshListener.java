package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.zenlebex.activity.TransactionReportActivity;

public class ReportRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final TransactionReportActivity activity;

    public ReportRefreshListener(TransactionReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        TransactionReportActivity.startReport(this.activity, TransactionReportActivity.getFromDateView(this.activity).getText().toString().trim(), TransactionReportActivity.getToDateView(this.activity).getText().toString().trim(), AppConstants.cacheEnabled);
    }
}
