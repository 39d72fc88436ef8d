package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;

public interface BitmapLoader
{

    /**
     * Turns an ImageDecodingInfo into a Bitmap; failure handling is left to implementations.
     */
    public abstract Bitmap load(ImageDecodingInfo decodingInfo);
}
