/*
 * Handles the continue button of the booking confirmation. The dialog is dismissed first; then the
 * four text inputs, the plan id and operatorId are read from the activity and passed to
 * DthBookingActivity.startBooking.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.zenlebex.activity.DthBookingActivity;

/**
 * Continue on the DTH booking confirmation: closes it and sends the booking with the entered
 * details, the chosen plan and the operator.
 */
public class DthBookingContinueListener implements ConfirmDialog.SimpleDialogListener {
    public final DthBookingActivity activity;

    public DthBookingContinueListener(DthBookingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(View view, Dialog dialog) {
        dialog.dismiss();
        // The inputs are read and trimmed at click time. The plan id is the one stored by the last
        // spinner choice.
        DthBookingActivity.startBooking(activity, DthBookingActivity.getNumberInput(activity).getText().toString().trim(),
                DthBookingActivity.getNameInput(activity).getText().toString().trim(),
                DthBookingActivity.getAddressInput(activity).getText().toString().trim(),
                DthBookingActivity.getLandmarkInput(activity).getText().toString().trim(),
                DthBookingActivity.getSelectedPlanId(activity), activity.operatorId);
    }
}
