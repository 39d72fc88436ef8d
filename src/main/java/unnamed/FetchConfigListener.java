/*
 * Runs when LoginActivity's remote-config fetch task completes. On success the fetched values are
 * activated before the ICON_PATH_KEY value is read, so the session receives the newly fetched
 * value and not the one that was active before.
 */
package unnamed;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.zenlebex.activity.LoginActivity;

/**
 * Completion of the login screen's remote-config fetch: activates the fetched values and stores
 * the plan-page path in the session.
 */
public class FetchConfigListener implements OnCompleteListener<Void> {
    public final LoginActivity activity;

    public FetchConfigListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Void> task) {
        // A failed fetch changes nothing, and the session keeps the icon path it already had.
        if (task.isSuccessful()) {
            activity.remoteConfig.activateFetched();
            activity.sessionManager.setIcon(activity.remoteConfig.getString(AppConstants.ICON_PATH_KEY));
        }
    }
}
