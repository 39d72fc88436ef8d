/*
 * A static front for Universal Image Loader's single instance. The first call initialises it with
 * the default configuration built from the view's context, and every call then asks it to load url
 * into view, reporting to listener.
 */
package unnamed;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * The app's image helper: shows the image at a URL in an ImageView through Universal Image Loader.
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void displayImage(ImageView view, String url, ImageLoadingListener listener) {
        com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // Checked on every call, so callers need no separate setup step before the first image.
        if (!loader.isInited()) {
            loader.init(ImageLoaderConfiguration.createDefault(view.getContext()));
        }
        loader.displayImage(url, view, listener);
    }
}
