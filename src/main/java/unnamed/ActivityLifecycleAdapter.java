/*
 * Lifecycle callbacks that pass each created, started or resumed activity to an ActivityTracker,
 * so the tracker holds whichever activity most recently reached one of those three stages.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

// Keeps the tracker's current activity up to date.
public class ActivityLifecycleAdapter extends LifecycleCallbackManager.ActivityCallbacks {
    public final ActivityTracker delegate;

    public ActivityLifecycleAdapter(ActivityTracker tracker) {
        this.delegate = tracker;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        this.delegate.setCurrentActivity(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        this.delegate.setCurrentActivity(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.delegate.setCurrentActivity(activity);
    }
}
