package unnamed;

import java.io.IOException;

/**
 * Stand-in for protobuf-lite's InvalidProtocolBufferException as Utf8 and Utf8Decoder use it
 * (protobuf is not on the class path).
 */
public class InvalidProtocolBufferException extends IOException {
    public InvalidProtocolBufferException(String message) {
        super(message);
    }

    public static InvalidProtocolBufferException malformedInput() {
        return new InvalidProtocolBufferException("Protocol message had invalid UTF-8.");
    }
}
