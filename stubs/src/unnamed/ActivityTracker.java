package unnamed;

import android.app.Activity;

/**
 * Stand-in for Fabric's holder of the current activity (not served).
 */
public interface ActivityTracker {
    void setCurrentActivity(Activity activity);
}
