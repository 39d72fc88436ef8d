package unnamed;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the Play services result callback base StatusCallback extends (service not
 * identified).
 */
public abstract class ResultCallbackBase {
    public abstract void onResult(Status status, ResultPayload payload);
}
