/*
 * The swipe-refresh callback for LastTransActivity. Each pull calls the activity's static
 * reloadTransactions with the held activity.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.zenlebex.activity.LastTransActivity;

public class LastTransRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final LastTransActivity activity;

    public LastTransRefreshListener(LastTransActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh repeats the full fetch of the recent transactions.
        LastTransActivity.reloadTransactions(this.activity);
    }
}
