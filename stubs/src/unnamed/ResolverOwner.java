package unnamed;

/**
 * Stand-in for the Play services class that creates a NullResolver (not identified); nothing is
 * called on it.
 */
public class ResolverOwner {
}
