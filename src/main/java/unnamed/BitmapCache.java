/*
 * Contract for a bitmap cache keyed by strings and limited in size, with NO_OP_CACHE as a shared
 * default.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapCache {
    BitmapCache NO_OP_CACHE = new NullBitmapCache();

    Bitmap getBitmap(String key);

    int getMaxSize();

    void putBitmap(String key, Bitmap bitmap);

    int size();
}
