/*
 * Lazily created singleton whose sendRequest wraps the caller's listener: code 1000 is renamed
 * 111, and every other code and the message pass through unchanged to TransferService's request.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * Balance refresh of the recharge and bill screens: TransferService's "AUTH~pass" request, whose
 * success the screens know as "111".
 */
public class TransactionRequest extends TransferService {
    public static TransactionRequest instance = null;

    public TransactionRequest(Context context) {
        super(context);
    }

    public static TransactionRequest getInstance(Context context) {
        if (instance == null) {
            instance = new TransactionRequest(context);
        }
        return instance;
    }

    @Override
    public void sendRequest(ResponseListener listener, String username, String password, boolean state, String url, Map<String, String> params) {
        // Example: (1000, ok) reaches the listener as (111, ok), and (ERROR, msg) as (ERROR, msg).
        super.sendRequest((code, message) -> listener.onResult(code.equals("1000") ? "111" : code, message), username, password, state, url, params);
    }
}
