package unnamed;

/**
 * Stand-in for Fabric's app-settings API call (not served), under the name PutRequest extends:
 * the kit, URLs, request factory and HTTP method of the call.
 */
public class AppSpiCall {
    public final Kit kit;
    public final String protocolAndHostOverride;
    public final String url;
    public final HttpRequestFactory requestFactory;
    public final RequestMethod method;

    public AppSpiCall(Kit kit, String protocolAndHostOverride, String url, HttpRequestFactory requestFactory, RequestMethod method) {
        this.kit = kit;
        this.protocolAndHostOverride = protocolAndHostOverride;
        this.url = url;
        this.requestFactory = requestFactory;
        this.method = method;
    }
}
