package unnamed;

/**
 * Stand-in for protobuf-lite's package-private ListFieldSchema (used by SchemaProvider). Schema building
 * is not served here.
 */
public final class ListFieldSchemas {
    private ListFieldSchemas() {
    }

    public static Object getLiteListFieldSchema() {
        // Always throws; protobuf returns its lite list schema.
        throw new UnsupportedOperationException("protobuf schemas are not served");
    }

    public static Object getFullListFieldSchema() {
        throw new UnsupportedOperationException("protobuf schemas are not served");
    }
}
