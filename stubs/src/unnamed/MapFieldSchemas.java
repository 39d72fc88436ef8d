package unnamed;

/**
 * Stand-in for protobuf-lite's package-private MapFieldSchemas (used by SchemaProvider). Schema building
 * is not served here.
 */
public final class MapFieldSchemas {
    private MapFieldSchemas() {
    }

    /**
     * Both getters throw UnsupportedOperationException, where protobuf's MapFieldSchemas returns a
     * map-field schema object.
     */
    public static Object getLiteMapFieldSchema() {
        throw new UnsupportedOperationException("protobuf schemas are not served");
    }

    public static Object getFullMapFieldSchema() {
        throw new UnsupportedOperationException("protobuf schemas are not served");
    }
}
