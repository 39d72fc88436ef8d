package unnamed;

/**
 * Stand-in for NineOldAndroids' IntProperty in the shape ScrollXProperty extends: a named property
 * whose int value is computed for a target.
 */
public abstract class IntProperty<T> {
    public final String name;

    public IntProperty(String name) {
        this.name = name;
    }

    public abstract Integer computeValue(T target);
}
