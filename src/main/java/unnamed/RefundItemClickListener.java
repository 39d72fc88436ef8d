package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zenlebex.activity.RefundReportActivity;

/**
 * Item click listener of the report list. The row actions live in the adapter's own buttons.
 */
public class RefundItemClickListener implements AdapterView.OnItemClickListener {
    public final RefundReportActivity activity;

    public RefundItemClickListener(RefundReportActivity activity) {
        this.activity = activity;
    }

    // Item clicks are ignored.
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
