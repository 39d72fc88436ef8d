/*
 * Holds one row of the downline list as display strings, filled field by field by
 * UserListRequester from the server's JSON.
 */
package unnamed;

/**
 * One downline user of the user list: login id, name, mobile number and both wallet balances.
 */
public class UserItem {
    /**
     * Every field starts as an empty string, so an item read before its setter runs shows blanks
     * rather than null.
     */
    public String userId = "";
    public String userName = "";
    public String mobile = "";
    /**
     * Balances stay as the text the server sent; nothing here parses, rounds or formats them.
     */
    public String balance = "";
    public String balance2 = "";

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getBalance() {
        return this.balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getBalance2() {
        return this.balance2;
    }

    public void setBalance2(String balance2) {
        this.balance2 = balance2;
    }
}
