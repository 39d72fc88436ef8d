package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Toolbar navigation button: goes back from its screen.
 */
public class ToolbarBackListener implements View.OnClickListener {
    public final Activity activity;

    public ToolbarBackListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
