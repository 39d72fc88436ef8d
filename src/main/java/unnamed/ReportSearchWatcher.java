/*
 * Search box watcher shared by two reports. Each constructor sets one activity field, and
 * onTextChanged picks the branch by whichever is non-null. Either way the current field text is
 * lowercased with the default locale and handed to that report's adapter.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenlebex.activity.MallOrderReportActivity;
import com.zenlebex.activity.TransactionReportActivity;

import java.util.Locale;

/**
 * Narrows the report list to the rows matching the search box as the user types.
 */
public class ReportSearchWatcher implements TextWatcher {
    /**
     * Exactly one of these two is set, by the constructor that was used; the other stays null.
     */
    public TransactionReportActivity activity;
    public MallOrderReportActivity mallOrderReportActivity;

    public ReportSearchWatcher(TransactionReportActivity activity) {
        this.activity = activity;
    }

    public ReportSearchWatcher(MallOrderReportActivity activity) {
        this.mallOrderReportActivity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The mall branch is checked first and returns, so for a mall screen the transaction code
        // never runs. The mall activity's fields are read directly.
        if (this.mallOrderReportActivity != null) {
            this.mallOrderReportActivity.adapter.filter(this.mallOrderReportActivity.searchField.getText().toString().toLowerCase(Locale.getDefault()));
            return;
        }
        // The transaction report goes through static accessors and calls filterItems rather than
        // filter.
        TransactionReportActivity.getAdapter(this.activity).filterItems(TransactionReportActivity.getSearchField(this.activity).getText().toString().toLowerCase(Locale.getDefault()));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
