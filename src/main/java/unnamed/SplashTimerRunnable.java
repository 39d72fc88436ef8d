/*
 * One Runnable serves two timers: the constructor used fixes poll, and run dispatches on it. Built
 * from a SplashTimerTask it calls startNetworkPolling; built from a NetworkPollTask it calls
 * checkNetwork. Both take the activity from the task.
 */
package unnamed;

import com.zenlebex.activity.SplashScreenActivity;

/**
 * Runs a splash timer's tick on the UI thread: the one-shot splash timer starts the network
 * polling, and each poll re-checks the network.
 */
public class SplashTimerRunnable implements Runnable {
    public final SplashScreenActivity activity;
    public final boolean poll;

    public SplashTimerRunnable(SplashScreenActivity.SplashTimerTask task) {
        this.activity = task.activity;
        this.poll = false;
    }

    public SplashTimerRunnable(NetworkPollTask task) {
        this.activity = task.activity;
        this.poll = true;
    }

    @Override
    public void run() {
        if (this.poll) {
            this.activity.checkNetwork();
        } else {
            this.activity.startNetworkPolling();
        }
    }
}
