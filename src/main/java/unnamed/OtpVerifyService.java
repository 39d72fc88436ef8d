/*
 * Singleton StatusCodeRequester with no behaviour of its own: it only passes "TXN" to the
 * superclass, and getInstance keeps the first caller's context for every later call.
 */
package unnamed;

import android.content.Context;

/**
 * Sends the beneficiary OTP confirmations (RegisterBeneficiary, DeleteBeneficiary; envelope B).
 * The statuscode, TXN included, goes to the listener unchanged with the server's text.
 */
public class OtpVerifyService extends StatusCodeRequester {
    public static OtpVerifyService instance;

    public OtpVerifyService(Context context) {
        super(context, "TXN");
    }

    public static OtpVerifyService getInstance(Context context) {
        if (instance == null) {
            instance = new OtpVerifyService(context);
        }
        return instance;
    }
}
