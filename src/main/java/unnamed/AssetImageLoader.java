/*
 * Picasso request handler that serves images packaged in the app's assets. canHandleRequest
 * accepts file URIs whose first path segment is android_asset, and load opens the rest of the path
 * through the AssetManager, reporting the image as loaded from disk.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.Uri;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

import java.io.IOException;

public class AssetImageLoader extends RequestHandler {
    public static final int ASSET_PATH_OFFSET = "file:///android_asset/".length();
    public final AssetManager assets;

    public AssetImageLoader(Context context) {
        this.assets = context.getAssets();
    }

    @Override
    public boolean canHandleRequest(Request request) {
        Uri uri = request.uri;
        return "file".equals(uri.getScheme()) && !uri.getPathSegments().isEmpty() && "android_asset".equals(uri.getPathSegments().get(0));
    }

    @Override
    public RequestHandler.Result load(Request request, int networkPolicy) throws IOException {
        return new RequestHandler.Result(this.assets.open(getAssetPath(request)), Picasso.LoadedFrom.DISK);
    }

    public static String getAssetPath(Request request) {
        return request.uri.toString().substring(ASSET_PATH_OFFSET);
    }
}
