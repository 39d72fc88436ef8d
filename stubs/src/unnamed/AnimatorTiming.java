package unnamed;

import android.animation.ObjectAnimator;

/**
 * Stand-in for the design library's MotionTiming (its factory from an animator is
 * package-private): the start delay and duration MotionSpec reads.
 */
public class AnimatorTiming {
    public final long startDelay;
    public final long duration;

    public AnimatorTiming(long startDelay, long duration) {
        this.startDelay = startDelay;
        this.duration = duration;
    }

    public static AnimatorTiming fromAnimator(ObjectAnimator animator) {
        // MotionTiming also keeps interpolator and repeat settings; this drops them.
        return new AnimatorTiming(animator.getStartDelay(), animator.getDuration());
    }

    public long getStartDelay() {
        return startDelay;
    }

    public long getDuration() {
        return duration;
    }
}
