/*
 * Static lookups over fixed operator code tables. getOfferCode first maps a special code to its
 * base code, then accepts the result only if it is in OFFER_OPERATORS; the DTH checks are plain
 * membership tests. All lookups are case-sensitive and give "" rather than null when a code is not
 * listed.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's operator codes as the plan/offer services know them. Prepaid operators have R-offers
 * under their own code, and a special-recharge code under the code of its operator; DTH
 * operators have plan info and refresh under their own code.
 */
public class OperatorUtils {
    public static final List<String> OFFER_OPERATORS = Arrays.asList("AL", "AT", "BS", "ID", "JIO", "RG", "TD", "UN", "VF");
    public static final List<String> DTH_OPERATORS = Arrays.asList("ATV", "BTV", "DTV", "SUN", "TS", "VTV");
    /**
     * Keys are special codes and values the base code each maps to, filled once in the static
     * block below.
     */
    public static final Map<String, String> SPECIAL_OPERATORS = new HashMap<>();

    static {
        SPECIAL_OPERATORS.put("BR", "BS");
        SPECIAL_OPERATORS.put("TDS", "TD");
        SPECIAL_OPERATORS.put("UNS", "UN");
        SPECIAL_OPERATORS.put("VDS", "VF");
    }

    /**
     * The R-offer code of a prepaid operator, or "" when it has none.
     */
    public static String getOfferCode(String operatorCode) {
        // Example: "TDS" maps to "TD", which is listed, so "TD" is returned; "AT" is no key and
        // passes through unchanged; an unlisted code or null ends as "".
        String code = SPECIAL_OPERATORS.containsKey(operatorCode) ? SPECIAL_OPERATORS.get(operatorCode) : operatorCode;
        return OFFER_OPERATORS.contains(code) ? code : "";
    }

    public static boolean hasOffers(String operatorCode) {
        return !getOfferCode(operatorCode).isEmpty();
    }

    public static boolean isValidOperator(String operatorCode) {
        // Membership only: "ATV" is valid, while any prepaid code gives false.
        return DTH_OPERATORS.contains(operatorCode);
    }

    /**
     * The plan-service id of a DTH operator, or "" when it has none.
     */
    public static String getOperatorId(String operatorCode) {
        // For a listed operator the id is the code itself, so "SUN" gives "SUN".
        return isValidOperator(operatorCode) ? operatorCode : "";
    }
}
