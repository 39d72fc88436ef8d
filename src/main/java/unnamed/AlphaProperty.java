package unnamed;

import android.view.View;

public final class AlphaProperty extends FloatProperty<View> {
    public AlphaProperty(String str) {
        super(str);
    }

    /**
     * Reads and writes the view's Z rotation through ViewTransformAnimation.
     */
    @Override
    public void setValue(View view, float f) {
        ViewTransformAnimation.getInstance(view).setRotationZ(f);
    }

    @Override
    public Float get(View view) {
        return ViewTransformAnimation.getInstance(view).getRotationZ();
    }
}
