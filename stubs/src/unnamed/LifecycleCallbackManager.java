package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for Fabric's activity lifecycle manager (not served): its callbacks base class with
 * the callbacks ActivityLifecycleAdapter overrides.
 */
public class LifecycleCallbackManager {
    public abstract static class ActivityCallbacks {
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        public void onActivityStarted(Activity activity) {
        }

        public void onActivityResumed(Activity activity) {
        }
    }
}
