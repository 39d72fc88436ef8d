package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Stand-in for Picasso's package-private PicassoDrawable.setBitmap: sets the bitmap on the view
 * (no fade or debug indicator).
 */
public final class BitmapDisplay {
    private BitmapDisplay() {
    }

    public static void setBitmap(ImageView target, Context context, Bitmap bitmap, Picasso.LoadedFrom loadedFrom, boolean noFade, boolean debugging) {
        // Picasso can fade in or mark debug; this never does.
        target.setImageBitmap(bitmap);
    }
}
