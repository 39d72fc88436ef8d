package unnamed;

/**
 * Stand-in for protobuf-lite's package-private NewInstanceSchemas (used by SchemaProvider). Schema building
 * is not served here.
 */
public final class MessageFactories {
    private MessageFactories() {
    }

    /**
     * Both getters throw, where protobuf's NewInstanceSchemas returns a schema that creates new
     * message instances.
     */
    public static Object getLiteMessageFactory() {
        throw new UnsupportedOperationException("protobuf schemas are not served");
    }

    public static Object getFullMessageFactory() {
        throw new UnsupportedOperationException("protobuf schemas are not served");
    }
}
