/*
 * ConfirmDialog button listener that only dismisses the dialog it is handed. The stored activity
 * is not read here.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;


public class DialogDismissListener implements ConfirmDialog.SimpleDialogListener
{

    public DialogDismissListener(Activity electActivity)
    {
        activity = electActivity;
    }

    @Override
    public void onButtonClick(View view, Dialog dialog)
    {
        dialog.dismiss();
    }

    public final Activity activity;
}
