/*
 * A typed form of an adapter's getItem, letting callers read a row by position without casting.
 */
package unnamed;

/**
 * A list adapter's typed access to its items.
 */
public interface ItemSource<T> {
    T getItem(int position);
}
