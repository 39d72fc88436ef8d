/*
 * A single-method callback; implementers receive a code and a message with each refresh request.
 */
package unnamed;

/**
 * Asks the screen to reload its list, e.g. after a row action changed the data on the server.
 */
public interface ListRefreshListener {
    void onRefresh(String code, String message);
}
