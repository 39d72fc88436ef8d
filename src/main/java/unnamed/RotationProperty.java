/*
 * Animatable float property whose name is handed to FloatProperty. The value lives in the
 * ViewTransformAnimation from getInstance(view), not in this object, which keeps no per-view
 * state.
 */
package unnamed;

import android.view.View;

public final class RotationProperty extends FloatProperty<View> {
    public RotationProperty(String name) {
        super(name);
    }

    /**
     * Reads and writes the view's Z rotation through ViewTransformAnimation.
     */
    @Override
    public void setValue(View view, float value) {
        ViewTransformAnimation.getInstance(view).setRotationZ(value);
    }

    @Override
    public Float get(View view) {
        return ViewTransformAnimation.getInstance(view).getRotationZ();
    }
}
