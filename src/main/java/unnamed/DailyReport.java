/*
 * Holds ten server values as text, set once by the constructor and read through the getters. No
 * parsing happens, so each figure keeps whatever formatting the reply carried. The fields are
 * public and not final, so code can also change them directly.
 */
package unnamed;

/**
 * The daily statement DailyActivity shows, one figure per row: the wallet balance, today's
 * recharges, opening and closing balance, funds received (add balance) and sent (balance
 * transfer), all sales debits (total recharge), refunds (add old refund), commission earned and
 * surcharge paid.
 */
public class DailyReport {
    /**
     * Declared in the same order as the constructor parameters. DailyReportLoader passes the reply
     * keys in that order, so for example OpenBalance lands in openingBalance.
     */
    public String main, recharge, openingBalance, closingBalance, addBalance, balanceTransfer,
            totalRecharge, addOldRefund, commission, surcharge;

    /**
     * All ten arguments are positional Strings, so swapping two of them still compiles and
     * silently mislabels a row.
     */
    public DailyReport(String main, String recharge, String openingBalance, String closingBalance,
                       String addBalance, String balanceTransfer, String totalRecharge,
                       String addOldRefund, String commission, String surcharge) {
        this.main = main;
        this.recharge = recharge;
        this.openingBalance = openingBalance;
        this.closingBalance = closingBalance;
        this.addBalance = addBalance;
        this.balanceTransfer = balanceTransfer;
        this.totalRecharge = totalRecharge;
        this.addOldRefund = addOldRefund;
        this.commission = commission;
        this.surcharge = surcharge;
    }

    public String getMain() {
        return main;
    }

    public String getRecharge() {
        return recharge;
    }

    public String getOpeningBalance() {
        return openingBalance;
    }

    public String getClosingBalance() {
        return closingBalance;
    }

    public String getAddBalance() {
        return addBalance;
    }

    public String getBalanceTransfer() {
        return balanceTransfer;
    }

    public String getTotalRecharge() {
        return totalRecharge;
    }

    public String getAddOldRefund() {
        return addOldRefund;
    }

    public String getCommission() {
        return commission;
    }

    public String getSurcharge() {
        return surcharge;
    }
}
