/*
 * Reacts to a payment-mode radio change by writing a mode code into the activity's public
 * paymentMode field.
 */
package unnamed;

import android.widget.RadioGroup;

import com.zenlebex.R;
import com.zenlebex.activity.PlaceOrderActivity;

/**
 * Takes the order's payment mode from the checked radio button; the wallet ("WAL") is the one
 * mode the order screen knows.
 */
public class PaymentModeListener implements RadioGroup.OnCheckedChangeListener {
    public final PlaceOrderActivity activity;

    public PaymentModeListener(PlaceOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        // Any other checked id leaves paymentMode unchanged rather than clearing it.
        if (checkId == R.id.wal) {
            this.activity.paymentMode = "WAL";
        }
    }
}
