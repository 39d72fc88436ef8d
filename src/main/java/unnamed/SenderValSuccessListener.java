package unnamed;

import android.content.Intent;

import com.zenlebex.instantpaydmr.activity.CreateSenderIsVerifiedActivity;
import com.zenlebex.instantpaydmr.activity.TabsActivity;

/**
 * OK on "sender verified": opens the sender's tabs and finishes the verification screen.
 */
public class SenderValSuccessListener implements SweetAlertDialog.ActionListener {
    public final CreateSenderIsVerifiedActivity activity;

    public SenderValSuccessListener(CreateSenderIsVerifiedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        this.activity.startActivity(new Intent(this.activity.context, TabsActivity.class));
        this.activity.finish();
    }
}
