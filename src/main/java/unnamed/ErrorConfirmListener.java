package unnamed;

import com.zenlebex.activity.PlaceOrderActivity;

/**
 * Closes the order screen's error dialog.
 */
public class ErrorConfirmListener implements SweetAlertDialog.ActionListener {
    public final PlaceOrderActivity activity;

    public ErrorConfirmListener(PlaceOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
