package unnamed;

import com.zenlebex.activity.PlaceOrderActivity;

/**
 * An order failed: closes the dialog and the order screen; the cart was already cleared.
 */
public class FailureConfirmListener implements SweetAlertDialog.ActionListener {
    public final PlaceOrderActivity activity;

    public FailureConfirmListener(PlaceOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        this.activity.finish();
    }
}
