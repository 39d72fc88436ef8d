/*
 * Validates, decodes, encodes and measures UTF-8, and hands the byte-level work to one
 * Utf8Processor chosen once at class load. The incompleteState helpers pack up to three leading
 * bytes into one int, XORing each later byte in 8 bits higher. They return -1 when the lead byte
 * is above -12 or a following byte is above -65.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Static utility methods related to the UTF-8 character encoding.
 */
public final class Utf8 {
  public static final Utf8Processor processor;

  public static boolean isValid(final byte[] bytes) {
    return processor.isValidRange(bytes, 0, bytes.length);
  }

  public static int incompleteStateFor(byte[] bytes, int index, int limit) {
    // index is one past the lead byte, so bytes[index - 1] is the lead byte and limit - index (0
    // to 2) bytes follow it; any other count throws an AssertionError.
    byte byte1 = bytes[index - 1];
    switch (limit - index) {
      case 0:
        return incompleteState(byte1);
      case 1:
        return incompleteState(byte1, bytes[index]);
      case 2:
        return incompleteState(byte1, bytes[index], bytes[index + 1]);
      default:
        throw new AssertionError();
    }
  }

  public static String decode(final byte[] bytes, final int index, final int limit) throws InvalidProtocolBufferException {
    return processor.decode(bytes, index, limit);
  }

  public static int incompleteStateForRange(byte[] bytes, int index, int limit) {
    return incompleteStateFor(bytes, index, limit);
  }

  public static boolean isValidRange(byte[] bytes, int index, int limit) {
    return processor.isValidRange(bytes, index, limit);
  }

  /**
   * Starts from one byte per char and adds extra bytes: nothing below 128, one below 2048, two
   * otherwise, with a surrogate pair adding two across its two chars; for example "héllo€" gives 6
   * + 1 + 2 = 9.
   */
  public static int encodedLength(CharSequence sequence) {
    int charCount = sequence.length();
    int extra = 0;
    int index = 0;
    // Skips the leading ASCII run, which needs no extra bytes.
    while (index < charCount && sequence.charAt(index) < 128) {
      ++index;
    }

    int length = charCount;
    while (true) {
      char ch;
      if (index >= charCount) {
        break;
      }
      ch = sequence.charAt(index);
      if (ch < 2048) {
        // (127 - ch) >>> 31 is 1 exactly when ch is above 127, so it adds the second byte without
        // a branch.
        length += (127 - ch) >>> 31;
        ++index;
      }
      else {
        int utf16Length = sequence.length();
        while (index < utf16Length) {
          char c = sequence.charAt(index);
          if (c < 2048) {
            extra += (127 - c) >>> 31;
          }
          else {
            extra += 2;
            if (('\ud800' <= c) && (c <= '\udfff')) {
              int cp = Character.codePointAt(sequence, index);
              if (cp < 65536) {
                // codePointAt returns a lone surrogate unchanged, which is below 65536, so only an
                // unpaired surrogate reaches this throw.
                throw new UnpairedSurrogateException(index, utf16Length);
              }

              // A valid pair is consumed as two chars here, giving four bytes in total.
              ++index;
            }
          }

          ++index;
        }

        length += extra;
        break;
      }
    }

    // length can only fall below charCount if the int wrapped; adding 2^32 recovers the true
    // length for the message.
    if (length < charCount) {
      throw new IllegalArgumentException("UTF-8 length does not fit in int: " + (length + 4294967296L));
    }
    else {
      return length;
    }
  }

  public static int incompleteStateFor(int state1, int state2) {
    return incompleteState(state1, state2);
  }

  public static int incompleteStateFor(int state1, int state2, int state3) {
    return incompleteState(state1, state2, state3);
  }

  public static int incompleteStateFor(int state) {
    return incompleteState(state);
  }

  public static int encodeToArray(CharSequence source, byte[] target, int offset, int length) {
    return processor.encodeToArray(source, target, offset, length);
  }

  public static void encodeToBuffer(CharSequence seq, ByteBuffer buf) {
    Utf8Processor processor = Utf8.processor;
    // Heap buffers are encoded straight into their backing array; with arrayOffset 4 and position
    // 10, writing starts at array index 14, and a returned 20 sets position to 16.
    if (buf.hasArray()) {
      int arrayOffset = buf.arrayOffset();
      ((Buffer) buf).position(encodeToArray(seq, buf.array(), buf.position() + arrayOffset, buf.remaining()) - arrayOffset);
    }
    else if (buf.isDirect()) {
      processor.encodeToBuffer(seq, buf);
    }
    else {
      // Buffers with neither an accessible array nor direct memory fall back to encodeDefault.
      Utf8Processor.encodeDefault(seq, buf);
    }

  }

  public static int incompleteState(int b1) {
    return b1 > -12 ? -1 : b1;
  }

  public static int incompleteState(int state, int b2) {
    return state <= -12 && b2 <= -65 ? state ^ (b2 << 8) : -1;
  }

  public static int incompleteState(int b1, int b2, int b3) {
    if (b1 <= -12 && b2 <= -65 && b3 <= -65) {
      return b1 ^ b2 << 8 ^ b3 << 16;
    }
    else {
      return -1;
    }
  }

  static {
    // The Unsafe-based processor is used only when Unsafe is available, aligned access holds and
    // the platform is not Android; otherwise the safe processor is used.
    processor = UnsafeAccess.isAvailable() && UnsafeAccess.isAligned() && !PlatformCheck.isAndroid() ? new UnsafeProcessor() : new SafeProcessor();
  }
}
