/*
 * Hands a tap on the header wallet to the main screen's account update.
 */
package unnamed;

import android.view.View;

import com.zenlebex.activity.CustomMain;

/**
 * Header wallet tap: refreshes both wallet balances, with the progress dialog.
 */
public class WalletClickListener implements View.OnClickListener {
    public final CustomMain main;

    public WalletClickListener(CustomMain main) {
        this.main = main;
    }

    @Override
    public void onClick(View view) {
        // The tapped view is ignored; the refresh goes through CustomMain's static helper with the
        // held screen.
        CustomMain.callAccountUpdate(main);
    }
}
