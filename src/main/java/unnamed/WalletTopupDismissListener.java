/*
 * Dialog button listener for the wallet top-up screen; each click it receives only dismisses the
 * dialog passed in.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.zenlebex.activity.WalletTopupActivity;

public class WalletTopupDismissListener implements ConfirmDialog.SimpleDialogListener
{

    public WalletTopupDismissListener(WalletTopupActivity wallettopupactivity)
    {
        activity = wallettopupactivity;
    }

    @Override
    public void onButtonClick(View view, Dialog dialog)
    {
        dialog.dismiss();
    }

    public final WalletTopupActivity activity;
}
