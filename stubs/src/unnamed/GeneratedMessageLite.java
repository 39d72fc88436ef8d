package unnamed;

/**
 * Stand-in for protobuf-lite's GeneratedMessageLite as SchemaProvider uses it (protobuf is not on
 * the class path): the base type of lite messages and the syntax enum.
 */
public abstract class GeneratedMessageLite {
    public enum Syntax {
        PROTO2,
        PROTO3
    }
}
