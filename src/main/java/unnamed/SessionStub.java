package unnamed;

import android.os.Bundle;

// Every method here has no body and throws a NullPointerException.
public final class SessionStub {
    public int getSavedIndex() {
        throw null;
    }

    public void setSavedIndex(int index) {
        throw null;
    }

    public void restoreState(Bundle bundle) {
        throw null;
    }

    public boolean isReady() {
        // isReady never returns a value, so it cannot serve as a guard.
        throw null;
    }

    public Bundle saveState() {
        throw null;
    }
}
