package unnamed;

/**
 * Stand-in for protobuf-lite's package-private GeneratedMessageInfoFactory (used by
 * SchemaProvider); the app has no generated messages, so it knows no message type.
 */
public final class GeneratedMessageInfoFactory implements MessageInfoFactory {
    public static final GeneratedMessageInfoFactory INSTANCE = new GeneratedMessageInfoFactory();

    public static MessageInfoFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public MessageInfo messageInfoFor(Class<?> messageType) {
        // Always throws; protobuf builds info for lite message classes.
        throw new IllegalStateException("No generated message info for " + messageType.getName());
    }
}
