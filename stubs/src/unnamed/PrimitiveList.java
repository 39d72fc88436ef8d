package unnamed;

/**
 * Stand-in for protobuf-lite's package-private PrimitiveNonBoxingCollection marker (implemented
 * by FloatList).
 */
public interface PrimitiveList {
}
