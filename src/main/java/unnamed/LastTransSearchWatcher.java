/*
 * A TextWatcher that reacts only in onTextChanged: it takes the current search text and gives it,
 * lower-cased, to the activity's transaction adapter.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenlebex.activity.LastTransActivity;

import java.util.Locale;

/**
 * Narrows the report list to the rows matching the search box as the user types.
 */
public class LastTransSearchWatcher implements TextWatcher {
    public final LastTransActivity activity;

    public LastTransSearchWatcher(LastTransActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The text is read from the search field, not from s. filter runs on every change, so each
        // keystroke rescans all rows.
        LastTransActivity.getTransactionAdapter(this.activity).filter(LastTransActivity.getSearchField(this.activity).getText().toString().toLowerCase(Locale.getDefault()));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
