package unnamed;

/**
 * Stand-in for protobuf-lite's package-private Utf8.SafeProcessor (used by Utf8).
 */
public class SafeProcessor extends Utf8Processor {
}
