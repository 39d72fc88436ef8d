/*
 * Keeps DthBookingActivity's selected plan in step with its plan spinner: each selection stores
 * the chosen item's text, then asks the activity to look up that plan's code.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zenlebex.activity.DthBookingActivity;

/**
 * A DTH plan chosen in the spinner: keeps its name and looks up its plan code.
 */
public class DthPlanSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final DthBookingActivity activity;

    public DthPlanSpinnerListener(DthBookingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The item's toString is stored, not its position. The store must come first, because the
        // lookup that follows reads the value back through getSelectedPackage.
        DthBookingActivity.setSelectedPackage(activity, DthBookingActivity.getDthPlanSpinner(activity).getSelectedItem().toString());
        DthBookingActivity.lookupPlanCode(activity, DthBookingActivity.getSelectedPackage(activity));
    }

    /**
     * When nothing is selected, the previous package and code stay as they were.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
