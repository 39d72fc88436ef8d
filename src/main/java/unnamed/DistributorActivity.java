/*
 * Each show method builds an explicit Intent for one screen and hands it to openScreen. openScreen
 * starts the screen and replaces the default transition with slide_right for the entering screen
 * and abc_anim for the leaving one.
 */
package unnamed;

import android.content.Intent;

import com.zenlebex.R;
import com.zenlebex.activity.CreateUsersActivity;
import com.zenlebex.activity.DailyActivity;
import com.zenlebex.activity.PaymentTransferActivity;
import com.zenlebex.activity.UserListActivity;

/**
 * Host of the dealer/distributor home grid (DistHomeFragment): each tile opens its screen.
 */
public class DistributorActivity extends BaseActivity {

    public void showCreateUserFragment() {
        openScreen(new Intent(this, CreateUsersActivity.class));
    }

    public void showCreatedUsersFragment() {
        openScreen(new Intent(this, UserListActivity.class));
    }

    /**
     * The number field of the transfer screen suggests the users of the list.
     */
    public void showTransferBalanceFragment() {
        openScreen(new Intent(this, PaymentTransferActivity.class));
    }

    public void showUserStatementFragment() {
        openScreen(new Intent(this, DailyActivity.class));
    }

    public final void openScreen(Intent intent) {
        startActivity(intent);
        // Must follow startActivity to affect that transition.
        overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
    }
}
