package unnamed;

/**
 * Stand-in for protobuf-lite's package-private SchemaUtil (used by SchemaProvider). Schema
 * building is not served here, so the unknown-field schemas are not available.
 */
public final class SchemaUtil {
    private SchemaUtil() {
    }

    /**
     * Only GeneratedMessageLite subclasses pass, while protobuf's check also accepts full
     * GeneratedMessage classes.
     */
    public static void checkGenerated(Class<?> messageType) {
        if (!GeneratedMessageLite.class.isAssignableFrom(messageType)) {
            throw new IllegalArgumentException("Message classes must extend GeneratedMessageLite");
        }
    }

    public static Object getLiteUnknownSchema() {
        throw new UnsupportedOperationException("protobuf schemas are not served");
    }

    public static Object getFullUnknownSchema() {
        throw new UnsupportedOperationException("protobuf schemas are not served");
    }

    public static Object getLegacyUnknownSchema() {
        throw new UnsupportedOperationException("protobuf schemas are not served");
    }
}
