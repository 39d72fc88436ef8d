/*
 * Redoes the transaction search when the user pulls the list down, taking the date range from the
 * fragment's two date fields as they read at that moment.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

public class TransactionsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Kept so that each refresh reads the fragment's current date text rather than text captured
     * when the listener was built.
     */
    public final TransactionsFragment fragment;

    public TransactionsRefreshListener(TransactionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh searches again with the trimmed from and to dates on screen.
        this.fragment.searchTransactions(TransactionsFragment.getFromDateView(this.fragment).getText().toString().trim(), TransactionsFragment.getToDateView(this.fragment).getText().toString().trim());
    }
}
