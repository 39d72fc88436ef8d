package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * State of the money-transfer flow shared between its screens.
 */
public class AppState {
    /** Receipt of the last DMRTransaction (DmrTransferRequester), shown by TransferActivity. */
    public static UserProfile lastTransfer;
    /** Beneficiaries of the current remitter. */
    public static List<Beneficiary> beneficiaries = new ArrayList<>();
    /** Code of the beneficiary just added (AddBeneficiary), confirmed next by OTP. */
    public static String newBeneficiaryId = "";
}
