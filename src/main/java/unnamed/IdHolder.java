/*
 * Holds one fixed int value, the type's only state.
 */
package unnamed;

public class IdHolder implements Identifiable {
    public final int value;

    public IdHolder(int value) {
        this.value = value;
    }
}
