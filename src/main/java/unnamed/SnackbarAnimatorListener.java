package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.design.widget.BaseTransientBottomBar;

public class SnackbarAnimatorListener extends AnimatorListenerAdapter {
    public final BaseTransientBottomBar snackbar;
    public final int duration;

    /**
     * Holds the bar and the duration that is handed to it once the animation ends.
     */
    public SnackbarAnimatorListener(BaseTransientBottomBar bar, int duration) {
        this.snackbar = bar;
        this.duration = duration;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        BaseTransientBottomBar.a(snackbar).b(0, 180);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // duration is passed on only at the end, after the start hook has already run.
        snackbar.d(this.duration);
    }
}
