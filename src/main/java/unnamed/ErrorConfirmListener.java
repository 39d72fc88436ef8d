/*
 * The action callback for SweetAlertDialog buttons that only need to close their dialog. The held
 * Activity is stored but never read.
 */
package unnamed;

import android.app.Activity;

/**
 * Closes the dialog it is set on (an error message, or a question answered "no"); nothing is sent.
 */
public class ErrorConfirmListener implements SweetAlertDialog.ActionListener {
    public final Activity activity;

    public ErrorConfirmListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
    }
}
