package unnamed;

/**
 * Stand-in for Fabric's HTTP method enum (not served), used by RequestMethodSwitchMap and
 * PutRequest.
 */
public enum RequestMethod {
    GET,
    POST,
    PUT,
    DELETE
}
