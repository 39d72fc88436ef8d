/*
 * Holds the fields of one recharge reply as plain strings; getMessage returns the stored response
 * text.
 */
package unnamed;

public class RechargeDetails {
    /**
     * custNo, operator and status can be set here but have no getter.
     */
    public String response, amount, balance, custNo, operator, status;

    public String getAmount() {
        return this.amount;
    }

    /**
     * The server's text for the result dialog (the reply's "response").
     */
    public String getMessage() {
        return this.response;
    }

    public String getBalance() {
        return this.balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public void setCustNo(String custNo) {
        this.custNo = custNo;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }
}
