/*
 * Plain holder for one report row. RequestSender fills it through the setters from the reply, and
 * the ReportRequest adapter reads it through the getters. All values are kept as the strings
 * received, including amount and count, with no numeric parsing.
 */
package unnamed;

/**
 * One row of the retailer-wise sale report: a child retailer and the sum and count of its
 * successful sales in the chosen dates.
 */
public class RetailerSale extends BaseModel {
    /**
     * Every field starts as "", so a value never set shows as empty text rather than null.
     */
    public String userId = "";
    public String name = "";
    public String mobile = "";
    public String amount = "";
    public String count = "";

    public String getUserId() {
        return this.userId;
    }

    public String getName() {
        return this.name;
    }

    public String getMobile() {
        return this.mobile;
    }

    public String getAmount() {
        return this.amount;
    }

    public String getCount() {
        return this.count;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
