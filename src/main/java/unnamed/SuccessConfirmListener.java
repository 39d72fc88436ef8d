/*
 * Dismisses the alert, then finishes PlaceOrderActivity, so the user leaves the order screen
 * whatever the outcome.
 */
package unnamed;

import com.zenlebex.activity.PlaceOrderActivity;

/**
 * An order was placed or failed: closes the dialog and the order screen.
 */
public class SuccessConfirmListener implements SweetAlertDialog.ActionListener {
    public final PlaceOrderActivity activity;

    public SuccessConfirmListener(PlaceOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        this.activity.finish();
    }
}
