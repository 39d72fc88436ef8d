package unnamed;

/**
 * Stand-in for protobuf-lite's package-private MessageInfo (used by SchemaProvider).
 */
public interface MessageInfo {
    boolean isMessageSet();

    Object getDefaultInstance();

    GeneratedMessageLite.Syntax getSyntax();
}
