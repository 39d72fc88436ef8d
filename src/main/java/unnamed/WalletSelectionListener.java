/*
 * Records which wallet the user picks in a radio group on the payment transfer screen. The w1
 * button stores Wallet1 and the w2 button stores Wallet2 through the activity's static setter. Any
 * other checked id leaves the earlier choice unchanged.
 */
package unnamed;

import android.widget.RadioGroup;

import com.zenlebex.R;
import com.zenlebex.activity.PaymentTransferActivity;

public class WalletSelectionListener implements RadioGroup.OnCheckedChangeListener {
    public final PaymentTransferActivity activity;

    public WalletSelectionListener(PaymentTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        if (checkId == R.id.w1) {
            PaymentTransferActivity.setSelectedWallet(this.activity, "Wallet1");
        } else if (checkId == R.id.w2) {
            PaymentTransferActivity.setSelectedWallet(this.activity, "Wallet2");
        }
    }
}
