package unnamed;

/**
 * Stand-in for protobuf-lite's package-private MessageSetSchema.newSchema (used by
 * SchemaProvider). Schema building is not served here.
 */
public final class MessageSetSchemaFactory {
    private MessageSetSchemaFactory() {
    }

    /**
     * Arguments are ignored and the call throws instead of building a schema.
     */
    public static <T> ClassSchema<T> create(Object unknownFieldSchema, Object extensionSchema, Object defaultInstance) {
        throw new UnsupportedOperationException("protobuf schemas are not served");
    }
}
