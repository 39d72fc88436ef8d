/*
 * A mutable holder for one transaction's fields, all stored as strings, which LastTransAdapter
 * reads to draw, filter and share rows. Every field starts as an empty string, so the getters of a
 * fresh item return "" rather than null. The setters store whatever they are given, null included.
 */
package unnamed;

public class TransactionItem extends BaseModel {
    /**
     * The empty defaults matter to callers that call equals or toLowerCase on these values, such
     * as the adapter's status match and filter.
     */
    public String status = "";
    public String time = "";
    public String operator = "";
    public String transId = "";
    public String amount = "";
    public String operatorRef = "";
    public String customerNumber = "";
    public String netAmount = "";
    public String commission = "";
    public String balance = "";
    public String refundBy = "";

    public String getAmount() {
        return this.amount;
    }

    public String getTransId() {
        return this.transId;
    }

    public String getCustomerNumber() {
        return this.customerNumber;
    }

    public String getTime() {
        return this.time;
    }

    public String getOperator() {
        return this.operator;
    }

    public String getOperatorRef() {
        return this.operatorRef;
    }

    public String getStatus() {
        return this.status;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setOperatorRef(String operatorRef) {
        this.operatorRef = operatorRef;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getNetAmount() {
        return this.netAmount;
    }

    public String getCommission() {
        return this.commission;
    }

    public String getBalance() {
        return this.balance;
    }

    public void setNetAmount(String netAmount) {
        this.netAmount = netAmount;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setRefundBy(String refundBy) {
        this.refundBy = refundBy;
    }

    public String getRefundBy() {
        return this.refundBy;
    }

    /** What the row is about: the operator and the customer number it was for. */
    public String getDescription() {
        // With operator "Op1" and customer number "9876", the result is "Op1 9876". With neither
        // set, it is a single space, so a one-space search matches every item.
        return this.operator + " " + this.customerNumber;
    }
}
