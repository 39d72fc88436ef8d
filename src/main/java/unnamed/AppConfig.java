package unnamed;

import android.support.v7.app.AppCompatDelegate;

/**
 * The app-wide switch the screens set in their static blocks: vector drawables from resources.
 */
public class AppConfig {

    public static void setCompatVectorFromResourcesEnabled(boolean enabled) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(enabled);
    }
}
