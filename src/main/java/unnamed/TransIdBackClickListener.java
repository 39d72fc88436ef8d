package unnamed;

import android.view.View;

import com.zenlebex.activity.TransIDActivity;

/**
 * Toolbar navigation click: the screen's normal back handling.
 */
public class TransIdBackClickListener implements View.OnClickListener {
    public final TransIDActivity activity;

    public TransIdBackClickListener(TransIDActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
