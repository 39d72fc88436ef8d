package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener of a report list shared by several screens. The row actions live in the
 * adapter's own buttons.
 */
public class ReportItemClickListener implements AdapterView.OnItemClickListener {
    public final Activity activity;

    public ReportItemClickListener(Activity activity) {
        this.activity = activity;
    }

    // Item clicks are ignored.
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
