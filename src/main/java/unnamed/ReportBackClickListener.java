package unnamed;

import android.view.View;

import com.zenlebex.activity.TransactionReportActivity;

/**
 * Toolbar navigation click: the screen's normal back handling.
 */
public class ReportBackClickListener implements View.OnClickListener {
    public final TransactionReportActivity activity;

    public ReportBackClickListener(TransactionReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
