package unnamed;

import com.zenlebex.activity.PlaceOrderActivity;

/**
 * Closes the order screen's dialog for an unknown server reply.
 */
public class ServerErrorConfirmListener implements SweetAlertDialog.ActionListener {
    public final PlaceOrderActivity activity;

    public ServerErrorConfirmListener(PlaceOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
