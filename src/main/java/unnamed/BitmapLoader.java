package unnamed;

import android.graphics.Bitmap;

public interface BitmapLoader
{

    /**
     * Turns a BitmapSource into a Bitmap; failure handling is left to implementations.
     */
    public abstract Bitmap load(BitmapSource bitmapsource);
}
