/*
 * The search contract: implementers rebuild their visible rows from filterText.
 */
package unnamed;

/**
 * A list adapter that narrows its rows to those matching the search text.
 */
public interface ItemFilter {
    void filterItems(String filterText);
}
