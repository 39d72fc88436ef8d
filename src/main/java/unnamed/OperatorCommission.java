/*
 * Bean for one commission row, with both values kept as text and defaulting to "", so the getters
 * return null only after a setter is given null.
 */
package unnamed;

/**
 * One row of the user's commission list: an operator and the commission it pays.
 */
public class OperatorCommission extends BaseModel {
    public String operator = "";
    public String commission = "";

    public String getOperator() {
        return this.operator;
    }

    public String getCommission() {
        return this.commission;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public void setCommission(String commission) {
        this.commission = commission;
    }
}
