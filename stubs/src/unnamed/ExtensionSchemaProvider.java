package unnamed;

/**
 * Stand-in for protobuf-lite's package-private ExtensionSchemas (used by SchemaProvider). Schema building
 * is not served here.
 */
public final class ExtensionSchemaProvider {
    private ExtensionSchemaProvider() {
    }

    public static Object getLiteExtensionSchema() {
        // Always throws; protobuf returns its lite extension schema.
        throw new UnsupportedOperationException("protobuf schemas are not served");
    }

    public static Object getFullExtensionSchema() {
        throw new UnsupportedOperationException("protobuf schemas are not served");
    }
}
