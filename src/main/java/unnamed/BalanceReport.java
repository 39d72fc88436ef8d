package unnamed;

/**
 * The daily statement (reply keys Date, OpenBalance, CloseBalance, PaymentPlus, PaymentMinus,
 * RechargeMinus, RefundPlus, RefundMinus, RevertPlus, RevertMinus). BalanceReportRequester sets it
 * by those keys; DailyActivity reads it by the statement's row labels: add balance = funds
 * received, balance transfer = funds sent, total recharge = sales debited, add old refund =
 * refunds credited.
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

    /** The statement's date, shown without the currency prefix. */
    public String getMain() {
        return this.date;
    }

    public String getOpeningBalance() {
        return this.openBalance;
    }

    public String getClosingBalance() {
        return this.closeBalance;
    }

    public String getAddBalance() {
        return this.paymentPlus;
    }

    public String getBalanceTransfer() {
        return this.paymentMinus;
    }

    public String getTotalRecharge() {
        return this.rechargeMinus;
    }

    public String getAddOldRefund() {
        return this.refundPlus;
    }

    public String getRecharge() {
        return this.refundMinus;
    }

    public String getCommission() {
        return this.revertPlus;
    }

    public String getSurcharge() {
        return this.revertMinus;
    }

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
