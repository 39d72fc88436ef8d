/*
 * On every selection, takes the item currently chosen in the activity's plan spinner rather than
 * the parent or position passed in. It stores that item as the selected plan, clears the plan id
 * and reloads DTH plans for it. Any failure, such as no item being selected, is logged and
 * swallowed.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.zenlebex.activity.DthBookingActivity;

public class OperatorSpinnerListener implements AdapterView.OnItemSelectedListener {
    public final DthBookingActivity activity;

    public OperatorSpinnerListener(DthBookingActivity dthBookingActivity) {
        activity = dthBookingActivity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        try {
            DthBookingActivity.setSelectedPlan(activity, DthBookingActivity.getPlanSpinner(activity).getSelectedItem().toString());
            DthBookingActivity.setSelectedPlanId(activity, "");
            DthBookingActivity.loadDthPlans(activity, DthBookingActivity.getSelectedPlan(activity));
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Do nothing
    }
}
