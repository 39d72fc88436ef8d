package unnamed;

import java.io.InputStream;

/**
 * Stand-in for Fabric's key store holder (not served), used by TlsSocketFactories: the key store
 * stream and its password.
 */
public class TrustConfig {
    public final InputStream keyStore;
    public final String password;

    public TrustConfig(InputStream keyStore, String password) {
        this.keyStore = keyStore;
        this.password = password;
    }
}
