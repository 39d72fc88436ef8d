package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zenlebex.activity.PurchaseReportActivity;

/**
 * Item click listener of the report list. The row actions live in the adapter's own buttons.
 */
public class PurchaseItemClickListener implements AdapterView.OnItemClickListener {
    public final PurchaseReportActivity activity;

    public PurchaseItemClickListener(PurchaseReportActivity activity) {
        this.activity = activity;
    }

    // Item clicks are ignored.
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
