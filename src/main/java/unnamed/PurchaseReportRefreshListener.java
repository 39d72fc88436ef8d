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
        // showing the progress dialog per AppConstants.progressDialogEnabled.
        PurchaseReportActivity.requestReport(activity, PurchaseReportActivity.getStartDateText(activity).getText().toString().trim(), PurchaseReportActivity.getEndDateText(activity).getText().toString().trim(), AppConstants.progressDialogEnabled);
    }

    public final PurchaseReportActivity activity;
}
