package unnamed;

import android.view.View;

import com.zenlebex.instantpaydmr.activity.CreateSenderActivity;

/**
 * Routes a click to the activity's normal back handling.
 */
public class CreateSenderBackListener implements View.OnClickListener {
    public final CreateSenderActivity activity;

    public CreateSenderBackListener(CreateSenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
