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
}
