package unnamed;

/**
 * Stand-in for protobuf-lite's Internal.ProtobufList as FloatList implements it.
 */
public interface CopyableList {
    CopyableList copyWithCapacity(int capacity);
}
