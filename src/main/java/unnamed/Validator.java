/*
 * Checks a PAN string against a fixed pattern of letters and digits.
 */
package unnamed;

import java.util.regex.Pattern;

/**
 * Format checks of the registration forms.
 */
public class Validator {
    /** A PAN is five capital letters, four digits and one capital letter, e.g. ABCDE1234F. */
    public static final Pattern PAN_PATTERN = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]");

    public static boolean isValidPan(String pan) {
        // matches() needs the whole string to fit, so lower-case letters or an eleventh character
        // fail. A null argument throws NullPointerException.
        return PAN_PATTERN.matcher(pan).matches();
    }
}
