package unnamed;

/**
 * Stand-in for the Firebase analytics connector's listener and handle interfaces (not served),
 * as AnalyticsBridge and KeyedCallback name them.
 */
public interface Callbacks {
    interface Listener {
    }

    interface Callback {
    }
}
