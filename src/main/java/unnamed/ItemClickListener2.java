package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zenlebex.activity.LastTransActivity;

/**
 * Item click listener of the report list. The row actions live in the adapter's own buttons.
 */
public class ItemClickListener2 implements AdapterView.OnItemClickListener {
    public final LastTransActivity activity;

    public ItemClickListener2(LastTransActivity activity) {
        this.activity = activity;
    }

    // Item clicks are ignored.
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
