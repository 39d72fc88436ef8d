package unnamed;

import java.io.InputStream;

/**
 * Stand-in for Fabric's pinning info provider (not served), used by TlsSocketFactories.
 */
public interface PinningInfoProvider {
    InputStream getKeyStoreStream();

    String getKeyStorePassword();
}
