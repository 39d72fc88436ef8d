/*
 * Holds one balance statement as the strings the reply gave, filled by setters one key at a time.
 */
package unnamed;

/**
 * A balance statement (reply keys Date, OpenBalance, CloseBalance, PaymentPlus, PaymentMinus,
 * RechargeMinus, RefundPlus, RefundMinus, RevertPlus, RevertMinus), set by BalanceReportRequester
 * by those keys.
 */
public class BalanceReport extends BaseModel {
    /**
     * Every field starts as "", so a key missing from the reply leaves an empty value rather than
     * null.
     */
    public String date = "";
    public String openBalance = "";
    public String closeBalance = "";
    /**
     * Each kind has a Plus and a Minus value stored separately; no net or closing figure is
     * computed from them here.
     */
    public String paymentPlus = "";
    public String paymentMinus = "";
    public String rechargeMinus = "";
    public String refundPlus = "";
    public String refundMinus = "";
    public String revertPlus = "";
    public String revertMinus = "";

    /**
     * Setters store values unchanged and check nothing, so amounts stay as the exact text that was
     * sent.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setOpenBalance(String openBalance) {
        this.openBalance = openBalance;
    }

    public void setCloseBalance(String closeBalance) {
        this.closeBalance = closeBalance;
    }

    public void setPaymentPlus(String paymentPlus) {
        this.paymentPlus = paymentPlus;
    }

    public void setPaymentMinus(String paymentMinus) {
        this.paymentMinus = paymentMinus;
    }

    public void setRechargeMinus(String rechargeMinus) {
        this.rechargeMinus = rechargeMinus;
    }

    public void setRefundPlus(String refundPlus) {
        this.refundPlus = refundPlus;
    }

    public void setRefundMinus(String refundMinus) {
        this.refundMinus = refundMinus;
    }

    public void setRevertPlus(String revertPlus) {
        this.revertPlus = revertPlus;
    }

    public void setRevertMinus(String revertMinus) {
        this.revertMinus = revertMinus;
    }
}
