package unnamed;

/**
 * Stand-in for the Firebase analytics connector's handle interface that AnalyticsBridge
 * implements (not served); it has no members the fragments call.
 */
public interface AnalyticsHandle {
}
