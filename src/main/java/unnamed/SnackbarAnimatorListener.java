/*
 * Animates a snackbar's content out as its animation starts and sets its display duration when it
 * ends.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.design.snackbar.ContentViewCallback;
import android.support.design.widget.BaseTransientBottomBar;
import android.view.ViewGroup;

public class SnackbarAnimatorListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar snackbar;
    /**
     * Value passed to setDuration once the animation ends.
     */
    public final int duration;

    public SnackbarAnimatorListener(BaseTransientBottomBar bar, int duration) {
        this.snackbar = bar;
        this.duration = duration;
    }

    /**
     * The bar's view must be a ViewGroup whose first child is a ContentViewCallback, or the casts
     * throw; content goes out with delay 0 over 180.
     */
    @Override
    public void onAnimationStart(Animator animation) {
        ((ContentViewCallback) ((ViewGroup) snackbar.getView()).getChildAt(0)).animateContentOut(0, 180);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        snackbar.setDuration(this.duration);
    }
}
