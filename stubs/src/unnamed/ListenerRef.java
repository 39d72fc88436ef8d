package unnamed;

/**
 * Stand-in for the Firebase analytics connector object a KeyedCallback refers to (not served);
 * nothing is called on it.
 */
public class ListenerRef {
}
