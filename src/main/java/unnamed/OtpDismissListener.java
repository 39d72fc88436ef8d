/*
 * Closes the alert dialog, starts TabsActivity, and then finishes the activity that the
 * OTPActivity's context field points to.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.zenlebex.instantpaydmr.activity.OTPActivity;
import com.zenlebex.instantpaydmr.activity.TabsActivity;

public class OtpDismissListener implements SweetAlertDialog.ActionListener {
  public final OTPActivity activity;

  public OtpDismissListener(OTPActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAction(SweetAlertDialog sweetAlertDialog) {
    sweetAlertDialog.dismiss();
    // The new screen is started before finish is called, so the user goes on to the tabs and not
    // back to the OTP screen.
    this.activity.startActivity(new Intent(this.activity.context, TabsActivity.class));
    ((Activity) this.activity.context).finish();
  }
}
