package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Toolbar navigation (back arrow) of several screens: routes the click to the activity's normal
 * back handling.
 */
public class NavigationClickListener implements View.OnClickListener {
    public final Activity activity;

    public NavigationClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
