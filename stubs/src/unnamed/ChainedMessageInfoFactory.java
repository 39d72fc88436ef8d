package unnamed;

/**
 * Stand-in for protobuf-lite's package-private CompositeMessageInfoFactory (used by
 * SchemaProvider): asks the first factory, then the second.
 */
public class ChainedMessageInfoFactory implements MessageInfoFactory {
    public final MessageInfoFactory first;
    public final MessageInfoFactory second;

    public ChainedMessageInfoFactory(MessageInfoFactory first, MessageInfoFactory second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public MessageInfo messageInfoFor(Class<?> messageType) {
        // Falls back on any RuntimeException, where protobuf checks isSupported first.
        try {
            return first.messageInfoFor(messageType);
        } catch (RuntimeException e) {
            return second.messageInfoFor(messageType);
        }
    }
}
