/*
 * Holds animation timings keyed by property name, built from animator resources. loadFromResource
 * inflates an animator and takes a set's child animators or the single animator. fromAnimators
 * passes each one to addAnimator, which accepts only ObjectAnimators and stores each timing under
 * its property name. Equality and hash depend only on the timing map.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v4.util.SimpleArrayMap;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MotionSpec {

    public final SimpleArrayMap<String, AnimatorTiming> timings = new SimpleArrayMap<>();

    public AnimatorTiming getTiming(String type) {
        // An unknown property name throws IllegalArgumentException instead of returning null, so
        // test with hasTiming first.
        if (hasTiming(type)) {
            return timings.get(type);
        }

        throw new IllegalArgumentException();
    }

    public boolean hasTiming(String type) {
        return timings.get(type) != null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o == null || MotionSpec.class != o.getClass()) {
            return false;
        } else {
            MotionSpec that = (MotionSpec) o;
            return timings.equals(that.timings);
        }
    }

    @Override
    public int hashCode() {
        return timings.hashCode();
    }

    @Override
    public String toString() {
        return "\n" + MotionSpec.class.getName() + '{'
                + Integer.toHexString(System.identityHashCode(this)) + " timings: " + timings
                + "}\n";
    }

    public void putTiming(String propertyName, AnimatorTiming timing) {
        // A second timing for the same property name replaces the first, so in fromAnimators the
        // last animator for a property wins.
        timings.put(propertyName, timing);
    }

    /**
     * The result is the latest end time, not a sum: delays 0 and 100 with durations 300 and 150
     * give max(300, 250) = 300; an empty map gives 0.
     */
    public long getTotalDuration() {
        long totalDuration = 0;
        for (int i = 0, count = timings.size(); i < count; i++) {
            final AnimatorTiming timing = timings.valueAt(i);
            totalDuration =
                    Math.max(totalDuration, timing.getStartDelay() + timing.getDuration());
        }
        return totalDuration;
    }

    public static MotionSpec loadFromResource(Context context, int resId) {
        try {
            Animator animator = AnimatorInflater.loadAnimator(context, resId);
            // Only a set's direct children are read; a nested AnimatorSet child reaches
            // addAnimator and fails its ObjectAnimator check.
            if (animator instanceof AnimatorSet) {
                return fromAnimators(((AnimatorSet) animator).getChildAnimations());
            } else if (animator != null) {
                List<Animator> animators = new ArrayList<>();
                animators.add(animator);
                return fromAnimators(animators);
            } else {
                return null;
            }
        } catch (Exception e) {
            // Any failure, including that IllegalArgumentException, is logged and turned into
            // null, so callers must handle a null spec.
            Log.w("MotionSpec", "Can't load animation resource ID #0x" +
                    Integer.toHexString(resId), e);
            return null;
        }
    }

    public static MotionSpec fromAnimators(List<Animator> animators) {
        MotionSpec spec = new MotionSpec();
        for (int i = 0, count = animators.size(); i < count; i++) {
            addAnimator(spec, animators.get(i));
        }

        return spec;
    }

    public static void addAnimator(MotionSpec spec, Animator animator) {
        // Timings are keyed by getPropertyName, which only ObjectAnimator supplies here.
        if (!(animator instanceof ObjectAnimator)) {
            throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
        }

        ObjectAnimator objectAnimator = (ObjectAnimator) animator;
        spec.putTiming(objectAnimator.getPropertyName(), AnimatorTiming.fromAnimator(objectAnimator));
    }
}
