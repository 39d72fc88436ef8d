/*
 * Dismisses the dialog first, then starts the verification screen from the activity's context and
 * finishes the registration activity.
 */
package unnamed;

import android.content.Intent;

import com.zenlebex.instantpaydmr.activity.CreateSenderActivity;
import com.zenlebex.instantpaydmr.activity.CreateSenderIsVerifiedActivity;

/**
 * OK on "sender registered": the new sender is verified by OTP next, and the registration screen
 * is finished.
 */
public class SenderSuccessListener implements SweetAlertDialog.ActionListener {
    public final CreateSenderActivity activity;

    public SenderSuccessListener(CreateSenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        this.activity.startActivity(new Intent(this.activity.context, CreateSenderIsVerifiedActivity.class));
        // Called after startActivity, so back from the verification screen does not return to
        // registration.
        this.activity.finish();
    }
}
