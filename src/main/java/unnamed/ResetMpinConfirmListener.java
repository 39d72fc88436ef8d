/*
 * Dialog action handler. It dismisses the dialog before calling CustomMain.callStatusRequest on
 * the CustomMain it was created with, so the question is gone when the request starts.
 */
package unnamed;

import com.zenlebex.activity.CustomMain;

/**
 * "Yes" of the reset-MPIN question: closes it and sends the reset request.
 */
public class ResetMpinConfirmListener implements SweetAlertDialog.ActionListener {
    public final CustomMain main;

    public ResetMpinConfirmListener(CustomMain main) {
        this.main = main;
    }

    @Override
    public void onAction(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        CustomMain.callStatusRequest(main);
    }
}
