package unnamed;

import android.view.View;

/**
 * The name goes to FloatProperty. Setting and reading both go through ViewTransformAnimation.getInstance(view).
 */
public final class ViewAlphaProperty extends FloatProperty<View> {

  public ViewAlphaProperty(String name) {
    super(name);
  }

  @Override
  public void setValue(View view, float value) {
    ViewTransformAnimation.getInstance(view).setAlpha(value);
  }

  @Override
  public Float get(View view) {
    return ViewTransformAnimation.getInstance(view).getAlpha();
  }
}
