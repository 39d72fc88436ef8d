package unnamed;

/**
 * Differs from CQ only by always passing RequestMethod.PUT.
 */
public class PutRequest extends CQ {
  public PutRequest(RO manager, String endpoint, String params, tQ listener) {
    super(manager, endpoint, params, listener, RequestMethod.PUT);
  }
}
