package unnamed;

/**
 * Stand-in for the code mapping StatusCallback uses (service not identified): codes pass through,
 * the message names the code, and the payload's data is the detail.
 */
public final class ResultCodeMapper {
    private ResultCodeMapper() {
    }

    public static int resolveCode(int statusCode) {
        return statusCode;
    }

    public static String resolveMessage(ResultPayload payload) {
        return "status " + payload.getStatusCode();
    }

    public static Object resolveDetails(ResultPayload payload) {
        return payload.getData();
    }
}
