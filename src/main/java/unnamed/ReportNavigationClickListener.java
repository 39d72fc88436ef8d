package unnamed;

import android.view.View;

import com.zenlebex.activity.RetailerWiseActivity;

/**
 * Toolbar navigation click: the screen's normal back handling.
 */
public class ReportNavigationClickListener implements View.OnClickListener {
    public final RetailerWiseActivity activity;

    public ReportNavigationClickListener(RetailerWiseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
