/*
 * Click handler that opens TabsActivity and closes the transfer screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zenlebex.instantpaydmr.activity.TabsActivity;
import com.zenlebex.instantpaydmr.activity.TransferActivity;

public class TransferToTabsClickListener
    implements android.view.View.OnClickListener
{

    public TransferToTabsClickListener(TransferActivity transferactivity)
    {
        activity = transferactivity;
    }

    @Override
    public void onClick(View view)
    {
        // The intent is built from activity.context, and finish() is called on that context cast
        // to Activity, so the context must be an Activity or the cast throws.
        activity.startActivity(new Intent(activity.context, TabsActivity.class));
        ((Activity)activity.context).finish();
    }

    public final TransferActivity activity;
}
