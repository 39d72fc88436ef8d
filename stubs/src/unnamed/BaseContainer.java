package unnamed;

/**
 * Stand-in for the library base class GenericContainer extends (origin not identified); it has
 * no members the fragment uses.
 */
public class BaseContainer {
}
