package unnamed;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public final class TlsSocketFactories {
    /**
     * Builds a TLS factory whose only trust manager is built from the provider's key store stream
     * and password. Null key managers mean no client certificate; a null random source means the default.
     */
    public static final SSLSocketFactory createSocketFactory(PinningInfoProvider pinningInfoProvider) throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        SystemKeyStore keyStore = new SystemKeyStore(pinningInfoProvider.getKeyStoreStream(), pinningInfoProvider.getKeyStorePassword());
        sslContext.init(null, new TrustManager[]{new PinningTrustManager(keyStore, pinningInfoProvider)}, null);
        return sslContext.getSocketFactory();
    }
}
