package unnamed;

import android.view.View;

import com.zenlebex.activity.PaymentTransferActivity;

public class BackClickListener implements View.OnClickListener {
    public final PaymentTransferActivity activity;

    public BackClickListener(PaymentTransferActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
