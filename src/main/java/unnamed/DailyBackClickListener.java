package unnamed;

import android.view.View;

import com.zenlebex.activity.DailyActivity;

/**
 * Toolbar navigation click: the screen's normal back handling.
 */
public class DailyBackClickListener implements View.OnClickListener {
    public final DailyActivity activity;

    public DailyBackClickListener(DailyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
