/*
 * A TimerTask for SplashScreenActivity. On each timer run it posts a SplashTimerRunnable, which
 * wraps this task, to the given Handler.
 */
package unnamed;

import android.os.Handler;

import com.zenlebex.activity.SplashScreenActivity;

import java.util.TimerTask;

public class NetworkPollTask extends TimerTask {
    public final SplashScreenActivity activity;
    public final Handler handler;

    public NetworkPollTask(SplashScreenActivity splashScreenActivity, Handler handler) {
        this.activity = splashScreenActivity;
        this.handler = handler;
    }

    @Override
    public void run() {
        // TimerTask runs on the Timer's own thread, so the work is posted to run on the handler's
        // looper thread.
        this.handler.post(new SplashTimerRunnable(this));
    }
}
