/*
 * Decodes UTF-8 byte sequences into UTF-16 chars, one sequence per call. Callers must test a lead
 * byte with isAscii, then isTwoByteLead, then isThreeByteLead, in that order. Each test is a plain
 * less-than check that only makes sense once the previous one has failed, and bytes that fail all
 * three take the four-byte path. Malformed sequences throw
 * InvalidProtocolBufferException.malformedInput. The methods ending in Char or Start, and
 * isAsciiByte, only forward to the core helpers.
 */
package unnamed;

public final class Utf8Decoder {
    public static boolean isAscii(byte b) {
        return b >= (byte) 0;
    }

    public static boolean isTwoByteLead(byte b) {
        // Signed -32 is 0xE0. Once ASCII is ruled out, the bytes below it are 0x80 to 0xDF.
        return b < (byte) -32;
    }

    public static boolean isThreeByteLead(byte b) {
        // Signed -16 is 0xF0, the first four-byte lead.
        return b < (byte) -16;
    }

    public static boolean isNotTrailingByte(byte b) {
        // Continuation bytes are 0x80 to 0xBF, which is -128 to -65 when signed; any byte above
        // -65 is not one.
        return b > (byte) -65;
    }

    public static void writeAscii(byte b, char[] resultArr, int resultPos) {
        resultArr[resultPos] = (char) b;
    }

    public static void writeAsciiChar(byte b, char[] resultArr, int resultPos) {
        writeAscii(b, resultArr, resultPos);
    }

    public static boolean isAsciiByte(byte b) {
        return isAscii(b);
    }

    public static boolean isTwoByteStart(byte b) {
        return isTwoByteLead(b);
    }

    public static boolean isThreeByteStart(byte b) {
        return isThreeByteLead(b);
    }

    public static void write2Bytes(byte byte1, byte byte2, char[] resultArr, int resultPos) throws InvalidProtocolBufferException {
        // Leads below 0xC2 (signed -62) are rejected, which excludes the overlong leads 0xC0 and
        // 0xC1. Example: 0xC3 0xA9 gives (3 << 6) | 41 = 233, which is U+00E9.
        if (byte1 < (byte) -62 || isNotTrailingByte(byte2)) {
            throw InvalidProtocolBufferException.malformedInput();
        }
        resultArr[resultPos] = (char) (((byte1 & 31) << 6) | (byte2 & 63));
    }

    public static void write2BytesChar(byte byte1, byte byte2, char[] resultArr, int resultPos) throws InvalidProtocolBufferException {
        write2Bytes(byte1, byte2, resultArr, resultPos);
    }

    public static void write4BytesChar(byte byte1, byte byte2, byte byte3, byte byte4, char[] resultArr, int resultPos) throws InvalidProtocolBufferException {
        write4Bytes(byte1, byte2, byte3, byte4, resultArr, resultPos);
    }

    public static void write3BytesChar(byte byte1, byte byte2, byte byte3, char[] resultArr, int resultPos) throws InvalidProtocolBufferException {
        write3Bytes(byte1, byte2, byte3, resultArr, resultPos);
    }

    public static void write3Bytes(byte byte1, byte byte2, byte byte3, char[] resultArr, int resultPos) throws InvalidProtocolBufferException {
        // Besides the continuation checks, lead 0xE0 (-32) needs a second byte of at least 0xA0
        // (-96) to rule out overlong forms. Lead 0xED (-19) needs a second byte below 0xA0 so that
        // no surrogate code point is produced.
        if (isNotTrailingByte(byte2) || ((byte1 == (byte) -32 && byte2 < (byte) -96) || ((byte1 == (byte) -19 && byte2 >= (byte) -96) || isNotTrailingByte(byte3)))) {
            throw InvalidProtocolBufferException.malformedInput();
        }
        // Example: 0xE2 0x82 0xAC gives (2 << 12) | (2 << 6) | 44 = 8364, which is U+20AC.
        resultArr[resultPos] = (char) (((byte1 & 15) << 12) | ((byte2 & 63) << 6) | (byte3 & 63));
    }

    public static void write4Bytes(byte byte1, byte byte2, byte byte3, byte byte4, char[] resultArr, int resultPos) throws InvalidProtocolBufferException {
        // The shift test accepts only lead and second bytes whose code point falls between U+10000
        // and U+10FFFF. This rejects overlong forms and values beyond the Unicode range.
        if (isNotTrailingByte(byte2) || (((byte1 << 28) + (byte2 + 112)) >> 30) != 0 || isNotTrailingByte(byte3) || isNotTrailingByte(byte4)) {
            throw InvalidProtocolBufferException.malformedInput();
        }
        int codepoint = (((byte1 & 7) << 18) | ((byte2 & 63) << 12)) | ((byte3 & 63) << 6) | (byte4 & 63);
        // Split the code point into a UTF-16 surrogate pair
        resultArr[resultPos] = (char) ((codepoint >>> 10) + 55232);
        // Two chars are written, so resultArr needs room at resultPos + 1. 55232 is 0xD800 minus
        // (0x10000 >> 10), which folds the usual subtraction into the high half. Example: U+1F600
        // gives 0xD83D and then 0xDE00.
        resultArr[resultPos + 1] = (char) ((codepoint & 1023) + 56320);
    }
}
