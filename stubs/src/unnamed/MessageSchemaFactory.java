package unnamed;

/**
 * Stand-in for protobuf-lite's package-private MessageSchema.newSchema (used by SchemaProvider).
 * Schema building is not served here.
 */
public final class MessageSchemaFactory {
    private MessageSchemaFactory() {
    }

    /**
     * Every argument is ignored and the call throws, where protobuf's newSchema builds a schema.
     */
    public static <T> ClassSchema<T> create(Class<T> messageType, MessageInfo messageInfo, Object messageFactory, Object mapFieldSchema, Object unknownFieldSchema, Object extensionSchema, Object listFieldSchema) {
        throw new UnsupportedOperationException("protobuf schemas are not served");
    }
}
