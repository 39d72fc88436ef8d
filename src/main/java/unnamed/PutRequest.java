package unnamed;

/**
 * Differs from AppSpiCall only by always passing RequestMethod.PUT.
 */
public class PutRequest extends AppSpiCall {
  public PutRequest(Kit kit, String protocolAndHostOverride, String url, HttpRequestFactory requestFactory) {
    super(kit, protocolAndHostOverride, url, requestFactory, RequestMethod.PUT);
  }
}
