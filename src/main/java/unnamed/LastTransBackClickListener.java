/*
 * Routes any click on its view to LastTransActivity.onBackPressed, so the view behaves like the
 * system back action.
 */
package unnamed;

import android.view.View;

import com.zenlebex.activity.LastTransActivity;

/**
 * Sends a click on the view to the activity's back-press handling.
 */
public class LastTransBackClickListener implements View.OnClickListener {
    public final LastTransActivity activity;

    public LastTransBackClickListener(LastTransActivity lastTransActivity) {
        this.activity = lastTransActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
