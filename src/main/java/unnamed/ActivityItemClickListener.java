package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zenlebex.activity.MyCommActivity;

/**
 * Item click listener bound to one MyCommActivity, kept for the listener's whole lifetime.
 */
public class ActivityItemClickListener implements AdapterView.OnItemClickListener {
    public final MyCommActivity activity;

    public ActivityItemClickListener(MyCommActivity myCommActivity) {
        this.activity = myCommActivity;
    }

    // Item clicks are ignored.
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
