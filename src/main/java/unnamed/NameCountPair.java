/*
 * Immutable holder pairing a name with an integer count.
 */
package unnamed;

public class NameCountPair {
    public final int count;
    public final String name;

    public NameCountPair(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
