/*
 * Swipe-to-refresh handler for the account search report. It reaches the activity it was built
 * with only through SearchACNOReportActivity's static accessors, and runs the search again on each
 * pull.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.zenlebex.activity.SearchACNOReportActivity;

public class SearchRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final SearchACNOReportActivity activity;

    public SearchRefreshListener(SearchACNOReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh repeats the search for the account or number currently typed.
        SearchACNOReportActivity.searchAccount(this.activity, SearchACNOReportActivity.getAccountField(this.activity).getText().toString().trim());
    }
}
