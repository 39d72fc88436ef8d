/*
 * Describes one animation keyframe: a fraction along the animation, an optional interpolator and a
 * value whose presence valueSet records. Subclasses store the value. FloatKeyframe, built by the
 * ofFloat factories, keeps a float and reports float.class as its type.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class KeyframeValue implements Cloneable {

    public float fraction;

    public Class valueType;

    public Interpolator interpolator = null;

    /**
     * False until a value arrives through the two-argument constructor or setValue. The
     * one-argument form leaves the float at 0 with this still false.
     */
    public boolean valueSet = false;

    public static KeyframeValue ofFloat(float fraction) {
        return new FloatKeyframe(fraction);
    }

    public static KeyframeValue ofFloat(float fraction, float value) {
        return new FloatKeyframe(fraction, value);
    }

    public float getFraction() {
        return fraction;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public Interpolator getInterpolator() {
        return interpolator;
    }

    public abstract Object getValue();

    public abstract void setValue(Object value);

    @Override
    public abstract KeyframeValue clone();

    public boolean isValueSet() {
        return valueSet;
    }

    static class FloatKeyframe extends KeyframeValue {
        public float value;

        public FloatKeyframe(float fraction, float value) {
            this.fraction = fraction;
            this.value = value;
            valueType = float.class;
            valueSet = true;
        }

        public FloatKeyframe(float fraction) {
            this.fraction = fraction;
            valueType = float.class;
        }

        @Override
        public void setValue(Object value) {
            // Only a boxed Float is accepted. Null, a Double such as 1.0, or an Integer is
            // ignored, and valueSet stays as it was.
            if (value != null && value.getClass() == Float.class) {
                this.value = (Float) value;
                valueSet = true;
            }
        }

        public float getFloatValue() {
            return value;
        }

        @Override
        public FloatKeyframe clone() {
            // A keyframe whose value was never set is copied unset.
            FloatKeyframe kf = valueSet ? new FloatKeyframe(getFraction(), value) : new FloatKeyframe(getFraction());
            kf.setInterpolator(getInterpolator());
            return kf;
        }

        @Override
        public Object getValue() {
            // Boxes the float, so it returns 0.0 even when no value was set; isValueSet tells
            // those two cases apart.
            return value;
        }
    }
}
