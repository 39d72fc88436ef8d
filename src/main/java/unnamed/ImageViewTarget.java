/*
 * Picasso load action that puts a loaded bitmap into an ImageView reached through the base class's
 * target reference, which may yield null, or shows the configured error image on failure, and
 * reports each outcome to an optional Callback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;

public class ImageViewTarget extends TargetAction<ImageView> {
    /**
     * Not final: cancel() clears it so no success or error callback fires after cancellation.
     */
    public Callback listener;

    public ImageViewTarget(PicassoInstance picasso, ImageView imageView, Request request, int memoryPolicy, int networkPolicy, int errorResId, Drawable errorDrawable, String key, Object tag, Callback listener, boolean noFade) {
        super(picasso, imageView, request, memoryPolicy, networkPolicy, errorResId, errorDrawable, key, tag, noFade);
        this.listener = listener;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
        // A null bitmap means the action was completed wrongly, so it fails fast with the action's
        // text.
        if (bitmap == null) {
            throw new AssertionError(String.format("Attempted to complete action with no result!\n%s", this));
        }
        ImageView imageView = this.target.get();
        // With no view, nothing is shown and no callback fires.
        if (imageView != null) {
            BitmapDisplay.setBitmap(imageView, this.picasso.context, bitmap, loadedFrom, noFade, this.picasso.indicatorsEnabled);
            if (this.listener != null) {
                this.listener.onSuccess();
            }
        }

    }

    @Override
    public void showError() {
        ImageView imageView = this.target.get();
        // A missing view also skips onError.
        if (imageView == null) {
            return;
        }
        // A resource id wins over a drawable; with neither set the view keeps its current image,
        // yet onError still fires.
        if (this.errorResId != 0) {
            imageView.setImageResource(this.errorResId);
        } else if (this.errorDrawable != null) {
            imageView.setImageDrawable(this.errorDrawable);
        }
        if (this.listener != null) {
            this.listener.onError();
        }

    }

    @Override
    public void cancel() {
        super.cancel();
        if (this.listener != null) {
            this.listener = null;
        }
    }
}
