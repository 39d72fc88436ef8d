package unnamed;

import android.view.View;

import com.zenlebex.activity.SearchACNOReportActivity;

/**
 * Toolbar navigation click: the screen's normal back handling.
 */
public class SearchNavigationClickListener implements View.OnClickListener {
    public final SearchACNOReportActivity activity;

    public SearchNavigationClickListener(SearchACNOReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
