package unnamed;

/**
 * One row of the DMR transaction report. TransactionListLoader fills it from the reply keys
 * (transid, date, sender, acno, ...); DmrTransactionReportAdapter and TransactionDetailsActivity
 * read it. The sender is optional in the reply, so it starts empty like the other fields.
 */
public class DmrTransaction extends BaseModel {
    public String transactionId = "";
    public String dateTime = "";
    public String senderNumber = "";
    public String accountNumber = "";
    public String receiver = "";
    public String amount = "";
    public String netAmount = "";
    public String status = "";
    public String refNo = "";
    public String charges = "";
    public String balance = "";

    public String getTransactionId() {
        return this.transactionId;
    }

    public String getDateTime() {
        return this.dateTime;
    }

    public String getSenderNumber() {
        return this.senderNumber;
    }

    public String getAccountNumber() {
        return this.accountNumber;
    }

    public String getReceiver() {
        return this.receiver;
    }

    public String getAmount() {
        return this.amount;
    }

    public String getNetAmount() {
        return this.netAmount;
    }

    public String getStatus() {
        return this.status;
    }

    public String getRefNo() {
        return this.refNo;
    }

    public String getCharges() {
        return this.charges;
    }

    public String getBalance() {
        return this.balance;
    }

    public void setTransId(String str) {
        this.transactionId = str;
    }

    public void setDate(String str) {
        this.dateTime = str;
    }

    public void setSender(String str) {
        this.senderNumber = str;
    }

    public void setAcno(String str) {
        this.accountNumber = str;
    }

    public void setReceiver(String str) {
        this.receiver = str;
    }

    public void setAmount(String str) {
        this.amount = str;
    }

    public void setNetAmount(String str) {
        this.netAmount = str;
    }

    public void setStatus(String str) {
        this.status = str;
    }

    public void setRefNo(String str) {
        this.refNo = str;
    }

    public void setCharges(String str) {
        this.charges = str;
    }

    public void setBalance(String str) {
        this.balance = str;
    }
}
