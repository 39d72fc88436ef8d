package unnamed;

import android.view.View;

public final class AlphaProperty extends FloatProperty<View> {
    public AlphaProperty(String str) {
        super(str);
    }

    /**
     * Reads and writes the view's Z rotation through ViewHelper.
     */
    @Override
    public void setValue(View view, float f) {
        ViewHelper.getInstance(view).setRotationZ(f);
    }

    @Override
    public Float getValue(View view) {
        return ViewHelper.getInstance(view).getRotationZ();
    }
}
