package unnamed;

/**
 * Stand-in for protobuf-lite's empty MessageInfoFactory, the fallback of SchemaProvider: it knows
 * no message type.
 */
public class DefaultMessageInfoFactory implements MessageInfoFactory {
    @Override
    public MessageInfo messageInfoFor(Class<?> messageType) {
        throw new IllegalStateException("No message info for " + messageType.getName());
    }
}
