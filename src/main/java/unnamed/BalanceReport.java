package unnamed;

/**
 * A balance statement (reply keys Date, OpenBalance, CloseBalance, PaymentPlus, PaymentMinus,
 * RechargeMinus, RefundPlus, RefundMinus, RevertPlus, RevertMinus), set by BalanceReportRequester
 * by those keys.
 */
public class BalanceReport extends BaseModel {
    public String date = "";
    public String openBalance = "";
    public String closeBalance = "";
    public String paymentPlus = "";
    public String paymentMinus = "";
    public String rechargeMinus = "";
    public String refundPlus = "";
    public String refundMinus = "";
    public String revertPlus = "";
    public String revertMinus = "";

    public void setDate(String str) {
        this.date = str;
    }

    public void setOpenBalance(String str) {
        this.openBalance = str;
    }

    public void setCloseBalance(String str) {
        this.closeBalance = str;
    }

    public void setPaymentPlus(String str) {
        this.paymentPlus = str;
    }

    public void setPaymentMinus(String str) {
        this.paymentMinus = str;
    }

    public void setRechargeMinus(String str) {
        this.rechargeMinus = str;
    }

    public void setRefundPlus(String str) {
        this.refundPlus = str;
    }

    public void setRefundMinus(String str) {
        this.refundMinus = str;
    }

    public void setRevertPlus(String str) {
        this.revertPlus = str;
    }

    public void setRevertMinus(String str) {
        this.revertMinus = str;
    }
}
