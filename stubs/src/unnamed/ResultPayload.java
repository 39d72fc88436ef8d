package unnamed;

/**
 * Stand-in for the Play services result payload StatusCallback reads (service not identified).
 */
public interface ResultPayload {
    int getStatusCode();

    Object getData();
}
