package unnamed;

/**
 * Stand-in for protobuf-lite's package-private Internal.checkNotNull (used by SchemaProvider and
 * FloatList).
 */
public final class Checks {
    private Checks() {
    }

    public static <T> T checkNotNull(T obj) {
        if (obj == null) {
            throw new NullPointerException();
        }
        return obj;
    }

    public static <T> T checkNotNull(T obj, String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }
        return obj;
    }
}
