package unnamed;

import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;

/**
 * Each thread gets its own list, created empty on the first get(), so threads never share tracked
 * items.
 */
public final class ArrayListThreadLocal extends ThreadLocal<ArrayList<ValueAnimator>> {

  /** Creates the initial {@link ArrayList} for the current thread. */
  @Override
  public ArrayList<ValueAnimator> initialValue() {
    return new ArrayList<>();
  }
}
