/*
 * Callback receiving a recharge response together with the session prefs and both API codes.
 */
package unnamed;

public interface ResponseHandler {
    void onResult(SessionPrefs prefs, RechargeDetails response, String apiResponseCode, String apiStatusCode);
}
