package unnamed;

import android.content.Intent;

/**
 * Stand-in for Play services' sign-in AuthAccountResult, whose three-value constructor is
 * package-private (used by AuthAccountResultCreator).
 */
public class AuthAccountResult {
    public final int version;
    public final int code;
    public final Intent intent;

    public AuthAccountResult(int version, int code, Intent intent) {
        this.version = version;
        this.code = code;
        this.intent = intent;
    }
}
