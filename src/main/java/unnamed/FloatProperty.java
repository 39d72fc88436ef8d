/*
 * A Float property for nineoldandroids animations whose boxed set unboxes into setValue, so a null
 * value throws NullPointerException.
 */
package unnamed;

import com.nineoldandroids.util.Property;

public abstract class FloatProperty<T> extends Property<T, Float> {
    public FloatProperty(String name) {
        super(Float.class, name);
    }

    @Override
    public final void set(T object, Float value) {
        setValue(object, value);
    }

    public abstract void setValue(T object, float value);
}
