package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;

import java.lang.ref.WeakReference;

/**
 * Stand-in for Picasso's package-private Action, the base of ImageViewTarget: the fields and
 * methods ImageViewTarget uses.
 */
public abstract class TargetAction<T> {
    public final PicassoInstance picasso;
    public final WeakReference<T> target;
    public final boolean noFade;
    public final int errorResId;
    public final Drawable errorDrawable;

    /**
     * Request, policies, key and tag are dropped, unlike Picasso's Action.
     */
    public TargetAction(PicassoInstance picasso, T target, Request request, int memoryPolicy, int networkPolicy, int errorResId, Drawable errorDrawable, String key, Object tag, boolean noFade) {
        this.picasso = picasso;
        this.target = new WeakReference<T>(target);
        this.errorResId = errorResId;
        this.errorDrawable = errorDrawable;
        this.noFade = noFade;
    }

    public abstract void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom);

    public abstract void showError();

    /**
     * Empty, where Picasso's Action sets its cancelled flag.
     */
    public void cancel() {
    }
}
