package unnamed;

import android.view.View;

/**
 * Key whose value for a view is computed on each call.
 */
public final class ViewIdKey extends KeyProvider<View> {
    public ViewIdKey(String tag) {
        super(tag);
    }

    @Override
    public Integer computeValue(View target) {
        return ViewTransformAnimation.getInstance(target).getViewScrollX();
    }
}
