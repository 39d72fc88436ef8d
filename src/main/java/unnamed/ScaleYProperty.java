/*
 * FloatProperty that reads and writes vertical scale through the ViewTransformAnimation from
 * getInstance(view); this object keeps no per-view state.
 */
package unnamed;

import android.view.View;

public final class ScaleYProperty extends FloatProperty<View> {
    @Override
    public void setValue(View view, float value) {
        ViewTransformAnimation.getInstance(view).setScaleY(value);
    }

    @Override
    public Float get(View view) {
        return Float.valueOf(ViewTransformAnimation.getInstance(view).getScaleY());
    }

    public ScaleYProperty(String name) {
        super(name);
    }
}
