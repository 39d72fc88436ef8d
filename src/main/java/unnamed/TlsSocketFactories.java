package unnamed;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public final class TlsSocketFactories {
    /**
     * Builds a TLS factory whose only trust manager is built from the config's certificate and
     * host. Null key managers mean no client certificate; a null random source means the default.
     */
    public static final SSLSocketFactory createSocketFactory(SocketConfig socketConfig) throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        TrustConfig trustConfig = new TrustConfig(socketConfig.getCertificate(), socketConfig.getHost());
        sslContext.init(null, new TrustManager[]{new TrustManagerImpl(trustConfig, socketConfig)}, null);
        return sslContext.getSocketFactory();
    }
}
