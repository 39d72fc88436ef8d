package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zenlebex.activity.SearchACNOReportActivity;

/**
 * Item click listener of the report list. The row actions live in the adapter's own buttons.
 */
public class SearchItemClickListener implements AdapterView.OnItemClickListener {
    public final SearchACNOReportActivity activity;

    public SearchItemClickListener(SearchACNOReportActivity activity) {
        this.activity = activity;
    }

    // Item clicks are ignored.
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
