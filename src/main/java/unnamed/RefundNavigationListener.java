package unnamed;

import android.view.View;

import com.zenlebex.activity.RefundReportActivity;

/**
 * Toolbar navigation click: the screen's normal back handling.
 */
public class RefundNavigationListener implements View.OnClickListener {
    public final RefundReportActivity activity;

    public RefundNavigationListener(RefundReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
