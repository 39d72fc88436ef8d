/*
 * Plain holder for one history row, with every field preset to an empty string, so a key missing
 * from the reply reads back as "" rather than null. Three setters are named differently from their
 * getters: setTransactionId fills getTransId, setDate fills getTimestamp and setReceiver fills
 * getBank.
 */
package unnamed;

/**
 * One row of a remitter's DMR history (DMRSenderHistory): filled by TransactionListRequest, shown
 * by DmrHistoryAdapter. The bank column shows the row's receiver, the time column its date.
 */
public class DmrRecord {
    /**
     * The non-null defaults let callers concatenate or compare these values without null checks,
     * as long as no setter is given null.
     */
    public String transId = "";
    public String timestamp = "";
    public String accountNumber = "";
    public String bank = "";
    public String amount = "";
    public String netAmount = "";
    public String status = "";
    public String refNo = "";
    public String charges = "";
    public String balance = "";

    public String getTransId() {
        return transId;
    }

    public void setTransactionId(String transId) {
        this.transId = transId;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setDate(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getBank() {
        return bank;
    }

    /**
     * The receiver value is stored in bank, so getBank returns whatever setReceiver was given.
     */
    public void setReceiver(String bank) {
        this.bank = bank;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getNetAmount() {
        return netAmount;
    }

    public void setNetAmount(String netAmount) {
        this.netAmount = netAmount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRefNo() {
        return refNo;
    }

    public void setRefNo(String refNo) {
        this.refNo = refNo;
    }

    public String getCharges() {
        return charges;
    }

    public void setCharges(String charges) {
        this.charges = charges;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
