package unnamed;

import android.view.View;

public final class ViewAnimationProperty extends FloatProperty<View> {
    @Override
    public void setValue(View view, float value) {
        ViewHelper.getInstance(view).setScaleY(value);
    }

    @Override
    public Float get(View view) {
        return Float.valueOf(ViewHelper.getInstance(view).getScaleY());
    }

    public ViewAnimationProperty(String name) {
        super(name);
    }
}
