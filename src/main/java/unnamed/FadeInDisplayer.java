/*
 * An image loader displayer that sets the bitmap at once and fades the wrapped view in from
 * transparent to opaque when the flag for its load source is on.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class FadeInDisplayer implements BitmapDisplayer {
    public final boolean animateFromDisc;
    public final boolean animateFromMemory;
    public final boolean animateFromNetwork;
    public final int durationMs;

    public FadeInDisplayer(int durationMs, boolean animateFromNetwork, boolean animateFromDisc, boolean animateFromMemory) {
        this.durationMs = durationMs;
        this.animateFromNetwork = animateFromNetwork;
        this.animateFromDisc = animateFromDisc;
        this.animateFromMemory = animateFromMemory;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        imageAware.setImageBitmap(bitmap);
        // Each flag covers one source. With (300, true, false, false), a network load fades in
        // over 300 ms and a disc or memory cache hit shows with no fade.
        if ((this.animateFromNetwork && loadedFrom == LoadedFrom.NETWORK) || ((this.animateFromDisc && loadedFrom == LoadedFrom.DISC_CACHE) || (this.animateFromMemory && loadedFrom == LoadedFrom.MEMORY_CACHE))) {
            animate(imageAware.getWrappedView(), this.durationMs);
        }
    }

    /**
     * A null view is skipped, so the bitmap stays shown without a fade. The decelerate
     * interpolator makes the fade quick at first and slow at the end.
     */
    public static void animate(View imageView, int durationMillis) {
        if (imageView != null) {
            AlphaAnimation fadeImage = new AlphaAnimation(0.0f, 1.0f);
            fadeImage.setDuration((long) durationMillis);
            fadeImage.setInterpolator(new DecelerateInterpolator());
            imageView.startAnimation(fadeImage);
        }
    }
}
