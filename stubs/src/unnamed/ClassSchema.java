package unnamed;

/**
 * Stand-in for protobuf-lite's package-private Schema (what AdapterFactory and SchemaProvider
 * build); no member is called.
 */
public interface ClassSchema<T> {
}
