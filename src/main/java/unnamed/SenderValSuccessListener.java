/*
 * The lookup's params are built from the current session, and the tabs open only inside the
 * lookup's result callback, so the next screen waits for the lookup's reply.
 */
package unnamed;

import android.content.Intent;

import com.zenlebex.instantpaydmr.activity.CreateSenderIsVerifiedActivity;
import com.zenlebex.instantpaydmr.activity.TabsActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * OK on "sender verified": looks the sender up (CustomerLookupService saves it to the session, as
 * a lookup from MoneyTransferActivity does), then opens its tabs and finishes the verification
 * screen.
 */
public class SenderValSuccessListener implements SweetAlertDialog.ActionListener {
    public final CreateSenderIsVerifiedActivity activity;

    public SenderValSuccessListener(CreateSenderIsVerifiedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(SweetAlertDialog sweetAlertDialog) {
        sweetAlertDialog.dismiss();
        Map<String, String> params = new HashMap<>();
        params.put(AppConstants.FROM_KEY, this.activity.session.getUsername());
        // Example: with session customer C1 the message is LOGIN_ACTION's value, a tilde, then C1.
        params.put(AppConstants.MESSAGE_KEY, AppConstants.LOGIN_ACTION + "~" + this.activity.session.getCustomer());
        // code and message are not read, so any reply, error codes included, opens the tabs and
        // finishes this screen.
        CustomerLookupService.getInstance(this.activity.getApplicationContext()).sendRequest((code, message) -> {
            this.activity.startActivity(new Intent(this.activity.context, TabsActivity.class));
            this.activity.finish();
        }, AppConstants.DMR_URL, params);
    }
}
