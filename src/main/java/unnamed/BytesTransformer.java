/*
 * Single-method contract that maps a slice of a byte array, given by offset and length, to a byte
 * array result.
 */
package unnamed;

public interface BytesTransformer {
    byte[] transform(byte[] input, int offset, int length);
}
