package unnamed;

/**
 * Stand-in for Kotlin's DefaultConstructorMarker (the Kotlin runtime is not in the build): the
 * type of the ignored marker parameter of FeatureFlags' synthetic constructor.
 */
public final class ConstructorMarker {
    private ConstructorMarker() {
    }
}
