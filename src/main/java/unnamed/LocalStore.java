/*
 * Holds only the Context it was built with. It has no methods, so creating one does nothing beyond
 * keeping that reference.
 */
package unnamed;

import android.content.Context;

/**
 * The app's local store. The screens create one with their context; nothing is read from it.
 */
public class LocalStore {
    public final Context context;

    public LocalStore(Context context) {
        this.context = context;
    }
}
