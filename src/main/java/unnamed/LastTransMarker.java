package unnamed;

/**
 * Parameter type of LastTransAdapter's holder constructors; always passed as null.
 */
public final class LastTransMarker {
}
