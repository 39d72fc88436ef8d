/*
 * Turns a result payload into a StatusResult for the wrapped listener, resolving the code, message
 * and details through ResultCodeMapper. Only status codes 6502 and 6507 also pass along the
 * payload's data; every other code uses the StatusResult constructor without data.
 */
package unnamed;

import com.google.android.gms.common.api.Status;

public final class StatusCallback extends ResultCallbackBase {
    public final ResultListener callback;

    public StatusCallback(ResultListener callback) {
        this.callback = callback;
    }

    @Override
    public final void onResult(Status status, ResultPayload payload) {
        if (payload.getStatusCode() == 6502 || payload.getStatusCode() == 6507) {
            this.callback.onResult(new StatusResult(ResultCodeMapper.resolveCode(payload.getStatusCode()), ResultCodeMapper.resolveMessage(payload), payload.getData(), ResultCodeMapper.resolveDetails(payload)));
        } else {
            this.callback.onResult(new StatusResult(ResultCodeMapper.resolveCode(payload.getStatusCode()), ResultCodeMapper.resolveMessage(payload), ResultCodeMapper.resolveDetails(payload)));
        }
    }
}
