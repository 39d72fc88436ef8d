/*
 * A do-nothing BitmapCache: it stores nothing, so every lookup misses with null and both sizes
 * stay zero.
 */
package unnamed;

import android.graphics.Bitmap;

public final class NullBitmapCache implements BitmapCache {
  @Override
  public int getMaxSize() {
    return 0;
  }

  @Override
  public Bitmap getBitmap(String key) {
    return null;
  }

  @Override
  public void putBitmap(String key, Bitmap bitmap) {
  }

  @Override
  public int size() {
    return 0;
  }

}
