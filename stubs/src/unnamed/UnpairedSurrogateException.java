package unnamed;

/**
 * Stand-in for protobuf-lite's package-private Utf8.UnpairedSurrogateException (used by Utf8).
 */
public class UnpairedSurrogateException extends IllegalArgumentException {
    public UnpairedSurrogateException(int index, int length) {
        super("Unpaired surrogate at index " + index + " of " + length);
    }
}
