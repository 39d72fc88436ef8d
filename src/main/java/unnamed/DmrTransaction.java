/*
 * Plain row model with public fields preset to empty strings and getters named after the fields,
 * while the setters follow the reply keys instead (setTransId, setAcno, setSender). The empty
 * defaults matter to DmrTransactionReportAdapter. Its filter calls toLowerCase on balance, status,
 * receiver and account number, and its getView shows a sender line only when senderNumber is
 * longer than one character.
 */
package unnamed;

/**
 * One row of the DMR transaction report. TransactionListLoader fills it from the reply keys
 * (transid, date, sender, acno, ...); DmrTransactionReportAdapter and TransactionDetailsActivity
 * read it. The sender is optional in the reply, so it starts empty like the other fields.
 */
public class DmrTransaction extends BaseModel {
    public String transactionId = "";
    public String dateTime = "";
    /**
     * Stays "" when the reply has no sender, and the adapter then shows no sender line.
     */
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

    public void setTransId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setDate(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setSender(String senderNumber) {
        this.senderNumber = senderNumber;
    }

    /**
     * Fills accountNumber. A null passed here would make the adapter's filter throw on
     * toLowerCase.
     */
    public void setAcno(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setNetAmount(String netAmount) {
        this.netAmount = netAmount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public void setCharges(String charges) {
        this.charges = charges;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
