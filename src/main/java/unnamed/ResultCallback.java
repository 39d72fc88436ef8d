/*
 * Callback contract with one method for a delivered Result and one for cancellation.
 */
package unnamed;

import com.google.android.gms.common.api.Result;

public interface ResultCallback {
    void onResult(Result result);

    void onCancel();
}
