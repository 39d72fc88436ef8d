package unnamed;

/**
 * Stand-in for the measurement service's user attribute (not served); nothing is called on it.
 */
public class UserAttribute {
}
