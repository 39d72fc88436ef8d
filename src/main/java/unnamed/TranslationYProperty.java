/*
 * Animates a view's vertical translation by routing a FloatProperty's reads and writes through the
 * view's ViewTransformAnimation instance.
 */
package unnamed;

import android.view.View;

/**
 * Whatever the name, this property always reads and writes the view's translationY through
 * ViewTransformAnimation.
 */
public final class TranslationYProperty extends FloatProperty<View> {
    public TranslationYProperty(String name) {
        super(name);
    }

    @Override
    public void setValue(View view, float value) {
        ViewTransformAnimation.getInstance(view).setTranslationY(value);
    }

    @Override
    public Float get(View view) {
        return ViewTransformAnimation.getInstance(view).getTranslationY();
    }
}
