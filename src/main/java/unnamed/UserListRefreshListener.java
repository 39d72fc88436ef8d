/*
 * Reloads the user list from the server when the user pulls the list down.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.zenlebex.activity.UserListActivity;

/**
 * Pull-to-refresh of the user list: fetches the list again.
 */
public class UserListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final UserListActivity activity;

    public UserListRefreshListener(UserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // The app-wide AppConstants.progressDialogEnabled flag is passed as it stands rather than
        // a fixed value.
        UserListActivity.requestUserList(this.activity, AppConstants.progressDialogEnabled);
    }
}
