package unnamed;

/**
 * Stand-in for the result StatusCallback builds (service not identified): a code, a message, the
 * payload data when it is carried, and details.
 */
public class StatusResult {
    public final int code;
    public final String message;
    public final Object data;
    public final Object details;

    public StatusResult(int code, String message, Object data, Object details) {
        this.code = code;
        this.message = message;
        this.data = data;
        this.details = details;
    }

    public StatusResult(int code, String message, Object details) {
        this(code, message, null, details);
    }
}
