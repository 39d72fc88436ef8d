/*
 * Static fields shared by every screen, with no synchronisation and no lifecycle of their own.
 * Each value is replaced whole by the requester that fills it and stays until the next load or the
 * end of the process. The screens that read these fields expect them to be filled before they
 * open. banners, operators and dmrHistory start as empty lists, and the other fields stay null
 * until first set. remitterVerified is a MutableLiveData, so observers are told when
 * CustomerLookupService posts a new flag.
 */
package unnamed;

import java.util.List;

/**
 * What the requesters parse from a reply, kept for the screen that shows it: one static field
 * per datum.
 */
public class AppDataStore {
    /** TRNXREP and SEARCH rows (TransactionReportRequester), shown by TransactionReportActivity and SearchACNOReportActivity. */
    public static List<TransactionItem> reportTransactions;
    /** RefundRep and PURCHREP rows (TransactionHistoryManager), shown by RefundReportActivity and PurchaseReportActivity. */
    public static List<TransactionItem> refundReports;
    /** COMMREP rows, shown by CommReportActivity. */
    public static List<TransactionItem> commissionReports;
    /** LastRech rows: the recent strip of the recharge and bill screens. */
    public static List<TransactionItem> recentRecharges;
    /** LAST25 rows, shown by LastTransActivity. */
    public static List<TransactionItem> transactionList;
    /** TrnxID rows, shown by TransIDActivity. */
    public static List<TransactionItem> transIdReports;
    /** OrderList rows (OrderListRequester), shown by MallOrderReportActivity. */
    public static List<OrderLine> orderReports;
    /** The remitter found or created by the money-transfer screens. */
    public static UserProfile currentUser;
    /** The DMR report row whose details are open. */
    public static int selectedPosition;
    /** Banner rows (OverviewRequester), shown by RechargesFragment; empty until loaded. */
    public static List<BannerItem> banners = new java.util.ArrayList<>();
    /** Operators rows (RechargeApi), shown by OperatorsActivity; empty until loaded. */
    public static List<OperatorItem> operators = new java.util.ArrayList<>();
    /** The offer of one operator ("Offers~op", OffersApi), shown by OperatorsActivity. */
    public static Offer currentOffer;
    /** R-offers for a number (OffersFetcher), shown by MplanOffersActivity. */
    public static List<Offer> offerList;
    /** ATV subscriber plans ("ADOffers", AppRequestFetcher), shown by OffersActivity. */
    public static List<AtvPlan> atvPlanList;
    public static AtvPlan atvPlan;
    /** DTH booking plans ("DTHBkngPlans", RequestSender), read by DthBookingActivity. */
    public static List<DthPlan> dthPlans;
    /** DMR report rows (TransactionListLoader), shown by DMRTransactionReportActivity. */
    public static List<DmrTransaction> dmrTransactionList;
    /** MyComm rows (OperatorFetcher), shown by MyCommActivity. */
    public static List<OperatorCommission> commissionList;
    /** DailySt statement (DailyReportLoader), shown by DailyActivity. */
    public static DailyReport dailyReport;
    /** The balance statement BalanceReportRequester parses; no screen shows it. */
    public static BalanceReport balanceReport;
    /** RetSale rows (RequestSender), shown by RetailerWiseActivity. */
    public static List<RetailerSale> retailerSales;
    /** The cart as MallAddItemActivity last loaded it from SessionPrefs. */
    public static List<CartItem> cartItems;
    /** UserList rows (UserListRequester): the downline, shown by UserListActivity and offered by PaymentTransferActivity. */
    public static List<UserItem> userList;
    /** The remitter's DMR history ("DMRSenderHistory", TransactionListRequest), shown by TransactionsFragment. */
    public static List<DmrRecord> dmrHistory = new java.util.ArrayList<>();
    /** The looked-up remitter's verified flag ("0" = not yet verified), set by CustomerLookupService. */
    public static android.arch.lifecycle.MutableLiveData<String> remitterVerified = new android.arch.lifecycle.MutableLiveData<>();
}
