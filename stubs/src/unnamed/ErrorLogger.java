package unnamed;

import android.util.Log;

/**
 * Stand-in for the crash-reporting service's static log calls (the service is not served).
 * Everything goes to android.util.Log.
 */
public class ErrorLogger {
    public static final String TAG = "ErrorLogger";

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void log(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void logMessage(String message) {
        log(message);
    }

    public static void logException(Throwable throwable) {
        log(throwable);
    }

    public static void logError(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void logError(Throwable throwable) {
        log(throwable);
    }
}
