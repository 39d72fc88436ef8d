/*
 * RequestSender reports "0", "1" or "ERROR" through it.
 */
package unnamed;

/**
 * Result callback of every requester: a result code and the text to show.
 */
public interface ResponseListener {
    void onResult(String code, String message);
}
