/*
 * IntProperty whose value is the horizontal scroll read from the view's ViewTransformAnimation;
 * only reading is defined in this class.
 */
package unnamed;

import android.view.View;

/**
 * Key whose value for a view is computed on each call.
 */
public final class ScrollXProperty extends IntProperty<View> {
    public ScrollXProperty(String name) {
        super(name);
    }

    @Override
    public Integer computeValue(View target) {
        return ViewTransformAnimation.getInstance(target).getViewScrollX();
    }
}
