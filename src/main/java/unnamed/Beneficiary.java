/*
 * Holds one beneficiary's fields as strings, set one by one and read by the list rows and by the
 * transfer and OTP intents.
 */
package unnamed;

/**
 * One beneficiary of the current remitter, as the "Login~mobile" lookup lists it. status "1" is
 * active; "0" still waits for its OTP.
 */
public class Beneficiary {
    /**
     * Every field starts as "", so a beneficiary whose setters were not all called still gives
     * non-null values to the list rows.
     */
    public String bencode = "";
    public String accountName = "";
    public String accountNumber = "";
    public String ifsc = "";
    public String bank = "";
    /**
     * Sent on with a transfer as the beneficiary's mobile.
     */
    public String mobile = "";
    /**
     * The list compares this to "1", and any other value, "" included, is treated as pending.
     */
    public String status = "";

    public String getBencode() {
        return bencode;
    }

    public void setBencode(String bencode) {
        this.bencode = bencode;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getIfsc() {
        return ifsc;
    }

    public void setIfsc(String ifsc) {
        this.ifsc = ifsc;
    }

    public String getBank() {
        return bank;
    }

    public void setBank(String bank) {
        this.bank = bank;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
