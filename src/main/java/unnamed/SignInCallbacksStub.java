/*
 * Receives sign-in callbacks over a binder as a stub registered under the ISignInCallbacks
 * descriptor. Each known transaction code becomes a call on one of the SignInCallbacks methods
 * that subclasses implement.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.signin.internal.SignInRequest;
import com.google.android.gms.signin.internal.SignInResponse;

public abstract class SignInCallbacksStub extends StubBase implements SignInCallbacks {
    public SignInCallbacksStub() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    // Routes an incoming transaction code to the matching callback.
    @Override // unnamed.StubBase
    public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Codes 3, 4, 6, 7 and 8 are handled. Any other code returns false without writing to the
        // reply.
        if (code != 3) {
            if (code != 4) {
                if (code != 6) {
                    if (code != 7) {
                        if (code != 8) {
                            return false;
                        }
                        onResolveAccount(ParcelHelper.readParcelable(data, ResolveAccountResponse.CREATOR));
                    } else {
                        // Parcelables are read in the order the sender wrote them: Status before
                        // account here, and request before response for code 3.
                        onSignedIn(ParcelHelper.readParcelable(data, Status.CREATOR), ParcelHelper.readParcelable(data, GoogleSignInAccount.CREATOR));
                    }
                } else {
                    onRevoke(ParcelHelper.readParcelable(data, Status.CREATOR));
                }
            } else {
                onSignOut(ParcelHelper.readParcelable(data, Status.CREATOR));
            }
        } else {
            onSignIn(ParcelHelper.readParcelable(data, SignInRequest.CREATOR), ParcelHelper.readParcelable(data, SignInResponse.CREATOR));
        }
        // Reached only after a handled callback returns. The no-exception marker in the reply
        // tells the caller the call succeeded.
        reply.writeNoException();
        return true;
    }
}
