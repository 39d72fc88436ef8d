/*
 * Dismisses the held dialog whenever the view it is attached to is clicked.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * Click listener that dismisses the dialog.
 */
public class DismissClickListener implements View.OnClickListener {

    public final Activity activity;
    public final Dialog dialog;

    public DismissClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored, so any view with this listener closes the same dialog.
        dialog.dismiss();
    }

}
