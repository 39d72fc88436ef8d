/*
 * Wraps an ImageView as the image loader's target, giving decoding a size, a scale type and a
 * place to draw. When the view reports no measured size yet, width and height fall back to the
 * ImageView's maximum width and height, read by reflection. The view is reached through the
 * inherited viewRef; once it is gone, the size and scale methods return the base class result.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;
import com.nostra13.universalimageloader.utils.L;

import java.lang.reflect.Field;

public class ImageViewSizeTarget extends ViewAware {
    public ImageViewSizeTarget(ImageView imageView) {
        super(imageView);
    }

    @Override
    public int getHeight() {
        int maxHeight = super.getHeight();
        // Zero or less means no measured height, and only then is the max field tried. If the view
        // is gone, the non-positive value is returned as it is.
        if (maxHeight <= 0) {
            ImageView imageView = (ImageView) this.viewRef.get();
            if (imageView != null) {
                maxHeight = readMaxDimension(imageView, "mMaxHeight");
            }
        }
        return maxHeight;
    }

    @Override
    public int getWidth() {
        int maxWidth = super.getWidth();
        if (maxWidth <= 0) {
            ImageView imageView = (ImageView) this.viewRef.get();
            if (imageView != null) {
                maxWidth = readMaxDimension(imageView, "mMaxWidth");
            }
        }
        return maxWidth;
    }

    @Override
    public ViewScaleType getScaleType() {
        ImageView imageView = (ImageView) this.viewRef.get();
        return imageView == null ? super.getScaleType() : ViewScaleType.fromImageView(imageView);
    }

    @Override
    public ImageView getWrappedView() {
        return (ImageView) super.getWrappedView();
    }

    @Override
    public void setImageDrawableInto(Drawable drawable, View view) {
        ((ImageView) view).setImageDrawable(drawable);
        // An AnimationDrawable is started after it is set; otherwise it would show only its first
        // frame.
        if (drawable instanceof AnimationDrawable) {
            ((AnimationDrawable) drawable).start();
        }
    }

    @Override
    public void setImageBitmapInto(Bitmap bitmap, View view) {
        ((ImageView) view).setImageBitmap(bitmap);
    }

    // Reads a private ImageView size field by reflection; 0 when unset or unreadable.
    public static int readMaxDimension(Object object, String fieldName) {
        try {
            Field declaredField = ImageView.class.getDeclaredField(fieldName);
            declaredField.setAccessible(true);
            int intValue = ((Integer) declaredField.get(object)).intValue();
            // Non-positive values and Integer.MAX_VALUE both map to 0. A field holding 300 returns
            // 300, and one holding Integer.MAX_VALUE returns 0.
            return (intValue <= 0 || intValue >= Integer.MAX_VALUE) ? 0 : intValue;
        } catch (Exception e) {
            L.e(e);
            return 0;
        }
    }
}
