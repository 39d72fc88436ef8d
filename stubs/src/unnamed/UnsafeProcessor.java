package unnamed;

/**
 * Stand-in for protobuf-lite's package-private Utf8.UnsafeProcessor (used by Utf8); the stand-in
 * UnsafeAccess reports sun.misc.Unsafe as unavailable, so Utf8 does not pick it.
 */
public class UnsafeProcessor extends Utf8Processor {
}
