/*
 * Reports whether the calling thread is Android's main thread by comparing Looper instances.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

public final class MainThreadUtils {

    public final boolean enabled;

    public MainThreadUtils(Context context) {
        this.enabled = false;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
