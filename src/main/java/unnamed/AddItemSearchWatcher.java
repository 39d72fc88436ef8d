/*
 * Attached to MallAddItemActivity's search field. On every text change it reruns the activity
 * adapter's filter with the field's whole text in lowercase.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.zenlebex.activity.MallAddItemActivity;

import java.util.Locale;

/**
 * Filters the cart rows by the text typed in the search field.
 */
public class AddItemSearchWatcher implements TextWatcher {
    public final MallAddItemActivity activity;

    public AddItemSearchWatcher(MallAddItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field's current text rather than s. Lowercasing with the default locale makes
        // the filter input case-insensitive.
        this.activity.adapter.filter(this.activity.searchField.getText().toString().toLowerCase(Locale.getDefault()));
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
