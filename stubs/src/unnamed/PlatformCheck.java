package unnamed;

/**
 * Stand-in for protobuf-lite's package-private Android check (used by Utf8): true when the
 * Android runtime's libcore classes are present.
 */
public final class PlatformCheck {
    private PlatformCheck() {
    }

    public static boolean isAndroid() {
        try {
            Class.forName("libcore.io.Memory");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
