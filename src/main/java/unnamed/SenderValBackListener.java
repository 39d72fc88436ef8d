package unnamed;

import android.view.View;

import com.zenlebex.instantpaydmr.activity.CreateSenderIsVerifiedActivity;

/**
 * Routes a click to the activity's normal back handling.
 */
public class SenderValBackListener implements View.OnClickListener {
    public final CreateSenderIsVerifiedActivity activity;

    public SenderValBackListener(CreateSenderIsVerifiedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
