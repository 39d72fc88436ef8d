package unnamed;

import android.view.View;

import com.zenlebex.instantpaydmr.activity.OTPActivity;

/**
 * Routes a click to the activity's normal back handling.
 */
public class BackClickListener3 implements View.OnClickListener {
    public final OTPActivity activity;

    public BackClickListener3(OTPActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
