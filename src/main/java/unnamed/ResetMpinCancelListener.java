package unnamed;

import com.zenlebex.activity.CustomMain;

/**
 * "No" of the reset-MPIN question: closes it and sends nothing.
 */
public class ResetMpinCancelListener implements SweetAlertDialog.ActionListener {
    public final CustomMain main;

    public ResetMpinCancelListener(CustomMain main) {
        this.main = main;
    }

    @Override
    public void onAction(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
