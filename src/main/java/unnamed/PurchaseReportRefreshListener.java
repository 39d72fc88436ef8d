package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.zenlebex.activity.PurchaseReportActivity;

public class PurchaseReportRefreshListener implements SwipeRefreshLayout.OnRefreshListener
{

    public PurchaseReportRefreshListener(PurchaseReportActivity purchasereportactivity)
    {
        activity = purchasereportactivity;
    }

    @Override
    public void onRefresh()
    {
        // Pull-to-refresh re-requests the report with the current trimmed start and end dates,
        // caching per AppConstants.cacheEnabled.
        PurchaseReportActivity.requestReport(activity, PurchaseReportActivity.getStartDateText(activity).getText().toString().trim(), PurchaseReportActivity.getEndDateText(activity).getText().toString().trim(), AppConstants.cacheEnabled);
    }

    public final PurchaseReportActivity activity;
}
