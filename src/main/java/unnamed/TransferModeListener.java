/*
 * Turns the checked transfer-mode radio button into the mode string that the transfer activity
 * keeps.
 */
package unnamed;

import android.widget.RadioGroup;

import com.zenlebex.R;
import com.zenlebex.instantpaydmr.activity.TransferActivity;

/**
 * The transfer mode radio group: IMPS (the default) or NEFT.
 */
public class TransferModeListener implements RadioGroup.OnCheckedChangeListener {
    public final TransferActivity activity;

    public TransferModeListener(TransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only the NEFT button selects NEFT; any other id, including the -1 a cleared RadioGroup
        // reports, falls back to IMPS.
        if (checkedId == R.id.neft) {
            TransferActivity.setTransferMode(this.activity, "NEFT");
        } else {
            TransferActivity.setTransferMode(this.activity, "IMPS");
        }
    }
}
