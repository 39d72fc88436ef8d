package unnamed;

/**
 * Plain value holder. Every field starts as an empty string, so getters return "" rather than null
 * until a setter stores something else. Setters store the value as given, with no checks.
 */
public class TransactionItem extends BaseModel {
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

    public void setAmount(String str) {
        this.amount = str;
    }

    public void setTransId(String str) {
        this.transId = str;
    }

    public void setCustomerNumber(String str) {
        this.customerNumber = str;
    }

    public void setTime(String str) {
        this.time = str;
    }

    public void setOperator(String str) {
        this.operator = str;
    }

    public void setOperatorRef(String str) {
        this.operatorRef = str;
    }

    public void setStatus(String str) {
        this.status = str;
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

    public void setNetAmount(String str) {
        this.netAmount = str;
    }

    public void setCommission(String str) {
        this.commission = str;
    }

    public void setBalance(String str) {
        this.balance = str;
    }

    public void setRefundBy(String str) {
        this.refundBy = str;
    }

    public String getRefundBy() {
        return this.refundBy;
    }

    /** What the row is about: the operator and the customer number it was for. */
    public String getDescription() {
        return this.operator + " " + this.customerNumber;
    }
}
