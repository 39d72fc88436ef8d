package unnamed;

import android.view.View;

import com.zenlebex.activity.PurchaseReportActivity;

/**
 * Toolbar navigation click: the screen's normal back handling.
 */
public class PurchaseNavigationListener implements View.OnClickListener {
    public final PurchaseReportActivity activity;

    public PurchaseNavigationListener(PurchaseReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
