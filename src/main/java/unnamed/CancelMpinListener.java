package unnamed;

import android.app.Dialog;
import android.view.View;

import com.zenlebex.instantpaydmr.activity.TransferActivity;

/**
 * Cancel on the transfer MPIN dialog: closes it without sending.
 */
public class CancelMpinListener implements View.OnClickListener {
    public final TransferActivity activity;
    public final Dialog dialog;

    public CancelMpinListener(TransferActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
