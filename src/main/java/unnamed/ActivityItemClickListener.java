package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

/**
 * Item click listener bound to one activity, kept for the listener's whole lifetime.
 */
public class ActivityItemClickListener implements AdapterView.OnItemClickListener {
    public final Activity activity;

    public ActivityItemClickListener(Activity myCommActivity) {
        this.activity = myCommActivity;
    }

    // Item clicks are ignored.
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
