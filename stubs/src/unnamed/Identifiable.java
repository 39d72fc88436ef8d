package unnamed;

/**
 * Stand-in for the library interface IdHolder implements (origin not identified); it has no
 * members the fragment uses.
 */
public interface Identifiable {
}
