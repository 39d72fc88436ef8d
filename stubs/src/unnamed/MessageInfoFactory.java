package unnamed;

/**
 * Stand-in for protobuf-lite's package-private MessageInfoFactory (used by SchemaProvider).
 */
public interface MessageInfoFactory {
    MessageInfo messageInfoFor(Class<?> messageType);
}
