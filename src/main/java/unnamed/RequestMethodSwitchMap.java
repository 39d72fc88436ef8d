/*
 * Maps each RequestMethod ordinal to a fixed case number (GET 1, POST 2, PUT 3, DELETE 4) so a
 * switch can branch on those numbers. The slot of any other constant stays 0.
 */
package unnamed;

public class RequestMethodSwitchMap {
    // Case index per RequestMethod ordinal; constants missing at runtime are skipped.
    public static final int[] SWITCH_MAP = new int[RequestMethod.values().length];

    static {
        try {
            SWITCH_MAP[RequestMethod.GET.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[RequestMethod.POST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[RequestMethod.PUT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            SWITCH_MAP[RequestMethod.DELETE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
