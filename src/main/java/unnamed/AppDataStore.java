package unnamed;

import java.util.List;

/**
 * What the requesters parse from a reply, kept for the screen that shows it: one static field
 * per datum.
 */
public class AppDataStore {
    /** TRNXREP rows (RequestManager2), shown by TransactionReportActivity. */
    public static List<TransactionItem> reportTransactions;
    /** RefundRep rows (TransactionHistoryManager), shown by RefundReportActivity. */
    public static List<TransactionItem> refundReports;
    /** PURCHREP rows, shown by PurchaseReportActivity. */
    public static List<TransactionItem> purchaseReports;
    /** COMMREP rows, shown by CommReportActivity. */
    public static List<TransactionItem> responseData;
    /** SEARCH rows, shown by SearchACNOReportActivity. */
    public static List<TransactionItem> searchKey;
    /** LastRech rows: the recent strip of the recharge and bill screens. */
    public static List<TransactionItem> recentRecharges;
    /** LAST25 rows, shown by LastTransActivity. */
    public static List<TransactionItem> transactionList;
    /** TrnxID rows, shown by TransIDActivity. */
    public static List<TransactionItem> lastTransactions;
    /** OrderList rows (ApiClient2), shown by MallOrderReportActivity. */
    public static List<TransactionRecord2> orderReports;
    /** The remitter found or created by the money-transfer screens. */
    public static UserProfile currentUser;
    /** The DMR report row whose details are open. */
    public static int selectedPosition;
}
