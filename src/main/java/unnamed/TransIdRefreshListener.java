/*
 * The refresh reruns TransIDActivity's request with the search box's trimmed text; an empty box
 * sends an empty string, and this listener does not stop the refresh indicator itself.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.zenlebex.activity.TransIDActivity;

public class TransIdRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final TransIDActivity activity;

    public TransIdRefreshListener(TransIDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh looks up the transaction ID currently typed in the ID box again.
        TransIDActivity.requestTransactions(this.activity, TransIDActivity.getInputSearch(this.activity).getText().toString().trim());
    }
}
