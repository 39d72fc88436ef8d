package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * Support fragment base of RechargesFragment, with the two helpers its item click listener calls.
 */
public class ScreenLauncherFragment extends Fragment {

    public Activity getHostActivity() {
        return getActivity();
    }

    public void startIntent(Intent intent) {
        startActivity(intent);
    }
}
