package unnamed;

import android.os.Process;

/**
 * Stand-in for Fabric's background-priority runnable (not served), under the name
 * AdvertisingIdTask extends: run() lowers the thread priority, then calls onRun().
 */
public abstract class BackgroundPriorityRunnable implements Runnable {
    public abstract void onRun();

    @Override
    public final void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        onRun();
    }
}
