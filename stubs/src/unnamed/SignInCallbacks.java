package unnamed;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.signin.internal.SignInRequest;
import com.google.android.gms.signin.internal.SignInResponse;

/**
 * Stand-in for Play services' sign-in callback interface (its served form has obfuscated method
 * names), with the callbacks SignInCallbacksStub dispatches to.
 */
public interface SignInCallbacks {
    void onResolveAccount(ResolveAccountResponse response);

    void onSignedIn(Status status, GoogleSignInAccount account);

    void onRevoke(Status status);

    void onSignOut(Status status);

    void onSignIn(SignInRequest request, SignInResponse response);
}
