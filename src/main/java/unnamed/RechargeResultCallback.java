/*
 * Delivers a request outcome: status, display message, and details, which are null unless the
 * request succeeded.
 */
package unnamed;

public interface RechargeResultCallback {
    void onResult(String status, String message, RechargeDetails response);
}
