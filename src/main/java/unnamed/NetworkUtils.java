/*
 * Two stateless static helpers. Connectivity asks ConnectivityManager about the active network.
 * DateValidator checks a date string with a strict parse followed by a reformat.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The app's connectivity check and the date check of its forms.
 */
public class NetworkUtils {

    public static class Connectivity {

        /** True when the device has a connected default network. */
        public static boolean isConnected(Context context) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A missing service is treated as offline instead of throwing.
            if (cm == null) {
                return false;
            }
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // A network that exists but is still connecting counts as offline.
            return activeNetwork != null && activeNetwork.isConnected();
        }
    }

    public static class DateValidator {

        /** True when the text is a real date in AppConstants.DATE_FORMAT. */
        public static boolean isValid(String date) {
            // A new formatter is built on each call, so no SimpleDateFormat, which is not
            // thread-safe, is shared. Locale.US keeps month and day names the same whatever the
            // device language.
            SimpleDateFormat format = new SimpleDateFormat(AppConstants.DATE_FORMAT, Locale.US);
            format.setLenient(false);
            try {
                // The round trip rejects text the parser accepts loosely, such as extra characters
                // after a valid date, which parse ignores. A null date throws
                // NullPointerException, which this catch does not handle.
                return format.format(format.parse(date)).equals(date);
            } catch (ParseException e) {
                return false;
            }
        }
    }
}
