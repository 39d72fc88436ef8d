/*
 * Makes a click on any view behave like the system back button by forwarding it to the held
 * activity's onBackPressed.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

public class BackClickListener implements View.OnClickListener {
    public final Activity activity;

    public BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}
