package unnamed;

/**
 * Marks a list adapter whose rows the screen's search box narrows.
 */
public interface Searchable {
}
