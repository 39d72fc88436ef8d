/*
 * Holds a single enabled flag. It is set through Builder, defaults to false, and is fixed once
 * build creates the FeatureFlags.
 */
package unnamed;

public class FeatureFlags {
    public final boolean enabled;

    public FeatureFlags(Builder builder) {
        this.enabled = Builder.readEnabled(builder);
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public FeatureFlags(Builder builder, ConstructorMarker constructorMarker) {
        this(builder);
    }

    public static class Builder {
        public boolean enabled = false;

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public FeatureFlags build() {
            // The null is only the marker argument. The two-argument constructor ignores it and
            // reads enabled from this builder.
            return new FeatureFlags(this, null);
        }

        public static boolean readEnabled(Builder builder) {
            return builder.enabled;
        }
    }
}
