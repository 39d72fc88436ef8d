package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import java.io.IOException;

public class AssetImageLoader extends RequestHandler {
    public static final int ASSET_PATH_OFFSET = "file:///android_asset/".length();
    public final AssetManager assets;

    public AssetImageLoader(Context context) {
        this.assets = context.getAssets();
    }

    @Override
    public boolean canHandleRequest(ImageRequest data) {
        Uri uri = data.uri;
        // Requires a file URI whose first path segment is android_asset.
        return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty() && "android_asset".equals(uri.getPathSegments().get(0));
    }

    @Override
    public RequestHandler.Result load(ImageRequest transform, int networkPolicy) throws IOException {
        // The loaded image reports DISK as its origin.
        return new RequestHandler.Result(this.assets.open(getAssetPath(transform)), Picasso.LoadedFrom.DISK);
    }

    public static String getAssetPath(ImageRequest data) {
        return data.uri.toString().substring(ASSET_PATH_OFFSET);
    }
}
