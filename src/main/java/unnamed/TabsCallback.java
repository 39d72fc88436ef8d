package unnamed;

/**
 * What TabsActivity publishes as AppConstants.tabsCallback: the sender's tabs screen now open. It
 * declares no members.
 */
public interface TabsCallback {
}
