package unnamed;

import android.view.View;

/**
 * The name goes to nM. Setting and reading both go through rM.a(view).
 */
public final class ViewAlphaProperty extends nM<View> {

  public ViewAlphaProperty(String name) {
    super(name);
  }

  @Override
  public void a(View view, float value) {
    rM.a(view).f(value);
  }

  @Override
  public Float a(View view) {
    return rM.a(view).i();
  }
}
