package unnamed;

import android.app.Dialog;
import android.view.View;

import com.zenlebex.activity.CustomMain;

/**
 * Cancel button of the complaint dialog: closes it without sending.
 */
public class ComplaintCancelListener implements View.OnClickListener {
    public final CustomMain main;
    public final Dialog dialog;

    public ComplaintCancelListener(CustomMain main, Dialog dialog) {
        this.main = main;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
