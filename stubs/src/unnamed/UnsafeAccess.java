package unnamed;

/**
 * Stand-in for protobuf-lite's package-private UnsafeUtil (used by Utf8): this build does not use
 * sun.misc.Unsafe.
 */
public final class UnsafeAccess {
    private UnsafeAccess() {
    }

    public static boolean isAvailable() {
        return false;
    }

    public static boolean isAligned() {
        return false;
    }
}
