/*
 * Each instance serves one of three list screens, picked by its constructor, which sets exactly
 * one of the three activity fields. Only onTextChanged acts: it rereads that screen's whole search
 * field, lowercases it in the default locale and passes it to that screen's filter.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenlebex.activity.CommReportActivity;
import com.zenlebex.activity.MyCommActivity;
import com.zenlebex.activity.SearchACNOReportActivity;

import java.util.Locale;

/**
 * Narrows the list of the commission and search screens to the rows matching the search box as
 * the user types.
 */
public class SearchTextWatcher implements TextWatcher {
    public CommReportActivity commReportActivity;
    public MyCommActivity myCommActivity;
    public SearchACNOReportActivity searchActivity;

    public SearchTextWatcher(CommReportActivity activity) {
        this.commReportActivity = activity;
    }

    public SearchTextWatcher(MyCommActivity activity) {
        this.myCommActivity = activity;
    }

    public SearchTextWatcher(SearchACNOReportActivity activity) {
        this.searchActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Checked in this order; a watcher built by these constructors has one non-null field, and
        // if all three are null a change does nothing.
        if (this.commReportActivity != null) {
            // The field's full text is used, not the changed span s, so the filter always gets the
            // entire query.
            this.commReportActivity.reportDataSource.filterItems(this.commReportActivity.searchField.getText().toString().toLowerCase(Locale.getDefault()));
        } else if (this.myCommActivity != null) {
            MyCommActivity.getCommAdapter(this.myCommActivity).filter(MyCommActivity.getSearchField(this.myCommActivity).getText().toString().toLowerCase(Locale.getDefault()));
        } else if (this.searchActivity != null) {
            this.searchActivity.adapter.filterItems(SearchACNOReportActivity.getSearchField(this.searchActivity).getText().toString().toLowerCase(Locale.getDefault()));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
