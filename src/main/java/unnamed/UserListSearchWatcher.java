/*
 * Filters the user list each time the search box's text changes.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenlebex.activity.UserListActivity;

import java.util.Locale;

/**
 * Narrows the user list to the users matching the search box as the user types.
 */
public class UserListSearchWatcher implements TextWatcher {
    public final UserListActivity activity;

    public UserListSearchWatcher(UserListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the search field rather than s and lower-cases it in the default locale, so the
        // adapter's filter gets the whole current query, e.g. "ABC" as "abc". It runs on every
        // change, deletions included.
        UserListActivity.getAdapter(this.activity).filter(UserListActivity.getSearchField(this.activity).getText().toString().toLowerCase(Locale.getDefault()));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
