package unnamed;

import java.io.InputStream;

/**
 * Stand-in for Fabric's key store holder (not served), used by TlsSocketFactories: the key store
 * stream and its password.
 */
public class SystemKeyStore {
    public final InputStream keyStore;
    public final String password;

    public SystemKeyStore(InputStream keyStore, String password) {
        this.keyStore = keyStore;
        this.password = password;
    }
}
