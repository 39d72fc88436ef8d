/*
 * The spinner callback that copies the chosen language into DthBookingActivity. The selected
 * item's toString is stored, not its position.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zenlebex.activity.DthBookingActivity;

/**
 * A language chosen in the spinner: keeps it for the booking checks.
 */
public class LanguageSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final DthBookingActivity activity;

    public LanguageSpinnerListener(DthBookingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        DthBookingActivity.setSelectedLanguage(activity, DthBookingActivity.getLanguageSpinner(activity).getSelectedItem().toString());
    }

    /**
     * When nothing is selected, the previously stored language stays in place.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
