package unnamed;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for protobuf-lite's package-private Utf8.Processor (used by Utf8), done with the
 * JDK's UTF-8 charset.
 */
public class Utf8Processor {
    public boolean isValidRange(byte[] bytes, int index, int limit) {
        try {
            decodeStrict(bytes, index, limit - index);
            return true;
        } catch (CharacterCodingException e) {
            return false;
        }
    }

    public String decode(byte[] bytes, int index, int size) throws InvalidProtocolBufferException {
        try {
            return decodeStrict(bytes, index, size);
        } catch (CharacterCodingException e) {
            throw InvalidProtocolBufferException.malformedInput();
        }
    }

    public int encodeToArray(CharSequence in, byte[] out, int offset, int length) {
        // String.getBytes writes '?' for an unpaired surrogate, while protobuf's processor throws
        // UnpairedSurrogateException; encodeDefault behaves the same way.
        byte[] encoded = in.toString().getBytes(StandardCharsets.UTF_8);
        if (encoded.length > length) {
            throw new ArrayIndexOutOfBoundsException("Not enough space in output buffer to encode UTF-8 string");
        }
        System.arraycopy(encoded, 0, out, offset, encoded.length);
        return offset + encoded.length;
    }

    public void encodeToBuffer(CharSequence in, ByteBuffer out) {
        encodeDefault(in, out);
    }

    public static void encodeDefault(CharSequence in, ByteBuffer out) {
        out.put(in.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String decodeStrict(byte[] bytes, int index, int size) throws CharacterCodingException {
        return StandardCharsets.UTF_8.newDecoder()
                .onMalformedInput(CodingErrorAction.REPORT)
                .onUnmappableCharacter(CodingErrorAction.REPORT)
                .decode(ByteBuffer.wrap(bytes, index, size)).toString();
    }
}
