/*
 * Holds the app's shared settings as public static fields. These are query fragments and action
 * codes for server calls, keys for reading replies, screen titles and labels, status and error
 * texts, colors, and global slots for listeners and the application Context. None of the fields is
 * final, so any class can reassign any value at run time, and every reader sees the latest
 * assignment. Other classes, such as LedgerRequest and DateSetListener, read these fields directly
 * by class name.
 */
package unnamed;

import android.content.Context;

public class AppConstants {
    public static int activeCount = 0;
    /**
     * Stays null until some caller assigns an application-wide Context, so readers must check for
     * null or run after that assignment.
     */
    public static Context appContext = null;
    public static String GST_KEY = "gst";
    /**
     * Fragments that begin with & go after an existing first parameter. For example, base +
     * NUMBER_PARAM + value adds a number parameter to a query that already has one.
     */
    public static String NUMBER_PARAM = "&number=";
    public static String MOBILE_PARAM = "&mobile=";
    public static String OP_CODE_KEY = "OPCODE";
    public static String OP_ICON_KEY = "OPICON";
    public static String OP_NAME_KEY = "OPNAME";
    public static String AMOUNT_KEY = "AMOUNT";
    public static String BALANCE_CHECK_CODE = "Balance Check Code";
    /**
     * Defaults to true, so progress dialogs are shown unless a caller switches this off for the
     * whole app.
     */
    public static boolean progressDialogEnabled = true;
    /**
     * 3000 milliseconds, which is three seconds.
     */
    public static int TIMEOUT_MILLIS = 3000;
    public static String WEBSITE_HOST = "www.northwindpay.example";
    public static String MY_APP_URL = "https://northwindpay.example/myapp/Default.aspx";
    /**
     * Ends with an empty operator_id parameter, so callers append the operator id directly to
     * complete the URL.
     */
    public static String DTH_INFO_URL = "http://dth-info.example/dthinfo?key=YOUR_API_KEY&uid=YOUR_USER_ID&pwd=YOUR_PASSWORD&operator_id=";
    public static String OPERATOR_PARAM = "&Operator=";
    /**
     * These fragments have no leading &, so they fit straight after a ? or = in a query, with the
     * account value appended at the end. JIO_OTP_PARAM does start with &, so it can add a second
     * parameter after that.
     */
    public static String OTP_JIO_ACCOUNT_PARAM = "otpjio&account=";
    public static String OTP_JIO_CHECK_PARAM = "otpjiocheck&account=";
    public static String JIO_OTP_PARAM = "&jiootp=";
    public static String JIO_DETAIL_CHECK_ACTION = "JIO DETAIL CHECK";
    public static String REFRESH_ACCOUNT_PARAM = "refresh&account=";
    public static String DTH_ACCOUNT_PARAM = "dth&account=";
    public static String MOBILE_ACCOUNT_PARAM = "mobile&account=";
    /**
     * Has no initializer, so it is false until set. LedgerRequest writes requests, responses and
     * errors to Log.e only while it is true.
     */
    public static boolean loggingEnabled;
    public static boolean retryEnabled = true;
    public static boolean autoRefreshEnabled = true;
    /**
     * Action codes are exact strings with their case as written, for example Login but logout.
     * Changing one letter produces a different code. LedgerRequest.lastAction starts out as
     * LOGOUT_ACTION.
     */
    public static String LOGIN_ACTION = "Login";
    public static String LOGOUT_ACTION = "logout";
    public static String FORGOT_PIN_ACTION = "FrgtPin";
    public static String CHANGE_PIN_ACTION = "ChngPin";
    public static String RESET_MPIN_ACTION = "ResetMPin";
    public static String DIS_SUMMARY_ACTION = "DisSummary";
    public static String DMR_URL = "https://northwindpay.example/myapp/DMR/DMR.aspx";
    /**
     * Each prefix ends with ~, which separates the prefix from the value concatenated after it.
     */
    public static String AD_OFFERS_PREFIX = "ADOffers~";
    public static String MALL_ORDER_PREFIX = "MallOrder~";
    public static String AUTH_TOKEN_PREFIX = "AUTH~";
    public static String NEWS_ACTION = "NEWS";
    public static String CLOSE_ACTION = "close";
    public static String IVAL_ACTION = "IVAL";
    public static String TFR_ACTION = "TFR";
    public static String LAST_25_ACTION = "LAST25";
    public static String OPERATORS_ACTION = "Operators";
    /**
     * Keys for reading or writing values by name. LedgerRequest reads MESSAGE_KEY and DATA_KEY
     * from each JSON reply.
     */
    public static String MPIN_KEY = "MPin";
    public static String FROM_KEY = "from";
    public static String MESSAGE_KEY = "message";
    public static String DATA_KEY = "data";
    public static String BENEFICIARY_KEY = "beneficiary";
    public static String USERNAME_KEY = "username";
    public static String COMMISSION_ACTION = "Com";
    public static String COMMISSION_STATUS_ACTION = "ComStatus";
    public static String DAILY_STATEMENT_ACTION = "DailySt";
    public static String UTBF_ACTION = "UTBF";
    public static String MY_COMMISSION_TITLE = "My Commission";
    public static String COMMISSION_OPERATOR_TITLE = "Commission Operator Wise";
    public static String USER_LIST_TITLE = "User List";
    public static String CHANGE_PASSWORD_TITLE = "Change Password";
    public static String RETAILER_SALE_TITLE = "Retailer Wise Sale";
    public static String MONEY_TRANSFER_TITLE = "Money Transfer";
    public static String SENDER_REGISTRATION_TITLE = "Sender Registration";
    public static String SENDER_VALIDATION_TITLE = "Sender Validation";
    public static String MALL_ORDER_REPORTS_TITLE = "Mall Order Reports";
    public static String PURCHASE_REPORTS_TITLE = "Purchase Reports";
    public static String REFUND_REPORTS_TITLE = "Refund Reports";
    public static String TRANSACTION_REPORTS_TITLE = "Transaction Reports";
    public static String DMR_REPORTS_TITLE = "DMR Transaction Reports";
    public static String RECENT_TRANSACTIONS_REPORT_TITLE = "Recent Transactions";
    public static String DAILY_STATEMENT_TITLE = "Daily Statement";
    /**
     * A \n in a label splits it over two lines in a text view, so each word pair stacks.
     */
    public static String CREATE_USER_TITLE = "Create\nNew User";
    public static String USER_LIST_LABEL = "User\nList";
    public static String PAYMENT_REQUEST_TITLE = "Payment\nRequest";
    public static String CHILD_BALANCE_TITLE = "Child\nBalance";
    public static String PAYMENT_TRANSFER_TITLE = "Payment\nTransfer";
    public static String WHATSAPP_CHAT_TITLE = "WhatsApp\nChat";
    public static String MALL_TITLE = "Northwind Mall";
    public static String MALL_APP_TITLE = "Northwind Pay Mall";
    public static String MOBILE_RECHARGE_TITLE = "Mobile\nRecharge";
    public static String DTH_RECHARGE_TITLE = "DTH\nRecharge";
    public static String DTH_BOOKING_TITLE = "DTH\nBooking";
    public static String UTILITY_BILL_TITLE = "Utility\nBill Pay";
    public static String ELECTRICITY_BILL_TITLE = "Electricity\nBill Pay";
    public static String POSTPAID_BILL_TITLE = "Postpaid\nBill Pay";
    public static String WALLET_TOPUP_TITLE = "Wallet\nTopup";
    public static String PAN_CARD_TITLE = "PAN Card";
    public static String RECENT_TRANSACTIONS_TITLE = "Recent\nTransactions";
    /**
     * The rupee sign followed by a space. For example, RUPEE_PREFIX + "50" shows the sign, a space
     * and then 50.
     */
    public static String RUPEE_PREFIX = "\u20b9 ";
    public static String W1_PREFIX = "W1 ";
    public static String W2_PREFIX = "W2 ";
    /**
     * The amounts 5 and 1 are fixed inside the text, so a change in the charges needs a matching
     * edit here.
     */
    public static String DEDUCT_WARNING_MESSAGE = "This will deduct \u20b9 5 from your wallet and \u20b9 1 will be credited to beneficiary's account. Are you sure to validate this beneficiary account?";
    public static String PR_CODE_KEY = "PRCode";
    public static String PR_IMAGE_KEY = "PRImage";
    public static String PR_DESC_KEY = "PRDesc";
    public static String QUANTITY_KEY = "Quantity";
    public static String PR_PRICE_KEY = "PRPrice";
    public static String PR_GST_KEY = "PRGST";
    /**
     * Status strings are exact and capitalized, so comparing them with equals needs the same case.
     */
    public static String SUCCESS_STATUS = "Success";
    public static String REFUNDED_STATUS = "Refunded";
    public static String PENDING_STATUS = "Pending";
    public static String FAILED_STATUS = "Failed";
    /**
     * Meant to sit after an amount. PAY_PREFIX + amount + CONFIRM_ORDER_SUFFIX reads as Pay, the
     * rupee sign, the amount, then the confirm text.
     */
    public static String CONFIRM_ORDER_SUFFIX = " to Confirm the Order.";
    public static String PAY_PREFIX = "Pay \u20b9 ";
    public static String PLEASE_WAIT_MESSAGE = "please wait...";
    public static String DELETE_BENEFICIARY_ACTION = "DeleteBeneficiary";
    public static String DELETE_BENEFICIARY_REQ_ACTION = "DeleteBeneficiaryReq";
    public static String ADD_BENEFICIARY_ACTION = "AddBeneficiary";
    public static String ADD_BENEFICIARY_REOTP_ACTION = "AddBeneficiaryReOTP";
    public static String REGISTER_BENEFICIARY_ACTION = "RegisterBeneficiary";
    public static String LAST_RECHARGE_ACTION = "LastRech";
    public static String BANNER_ACTION = "Banner";
    public static String ICON_PATH_KEY = "iconpath";
    public static String VERSION_LETTER_PREFIX = "v";
    public static String ABOUT_US_TITLE = "About Us";
    public static String CONTACT_US_TITLE = "Contact Us";
    public static String VERSION_PREFIX = "Version ";
    public static String MARKET_URL = "market://details?id=";
    public static String PLAY_STORE_URL = "http://play.google.com/store/apps/details?id=";
    public static String OFFERS_TITLE = "Offers";
    public static String BROWSE_PLAN_TITLE = "Browse Plan";
    /**
     * Listener slots shared across screens. Each is null until a screen assigns it, and a later
     * assignment replaces the earlier one, so callers must check for null before use.
     */
    public static CartUpdateListener primaryCartListener;
    public static CartUpdateListener secondaryCartListener;
    public static TabsCallback tabsCallback;
    public static String VIEW_CART_LABEL = "View Cart : ";
    public static AmountListener amountListener;
    public static ResponseHandler mainScreenListener;
    public static ResponseHandler moneyTransferListener;
    public static ResponseHandler tabsScreenListener;
    /**
     * LedgerRequest reports NOT_FOUND for HTTP 404, GENERIC_ERROR for 500, MAINTENANCE for 503 and
     * GATEWAY_ERROR for 504. It reports INTERNAL_ERROR for any other status, when no response body
     * arrives, or when the mapping itself throws.
     */
    public static String NOT_FOUND_MESSAGE = "The requested resource could not be found but may be available in the future.";
    public static String GENERIC_ERROR_MESSAGE = "A generic error message, given when an unexpected condition was encountered and no more specific message is suitable";
    public static String INTERNAL_ERROR_MESSAGE = "Internal Server Error";
    /**
     * Contains <br/> tags, so it displays correctly only when rendered as HTML. HTML_BREAK is the
     * same tag on its own.
     */
    public static String MAINTENANCE_MESSAGE = "We\u2019ll be back soon!<br/>Sorry for the inconvenience as we\u2019re performing some maintenance at the moment. We\u2019ll be back online shortly!<br/>\u2014 Dev Team<br/>";
    public static String HTML_BREAK = "<br/>";
    public static String GATEWAY_ERROR_MESSAGE = "The server was acting as a gateway or proxy and did not receive a timely response from the upstream server.";
    /**
     * The limits of 1 and 10 exist only in this text; nothing here enforces them.
     */
    public static String MIN_QUANTITY_MESSAGE = "Minimum quantity 1";
    public static String MAX_QUANTITY_MESSAGE = "maximum  quantity 10";
    public static String ORDER_CONFIRMATION_TITLE = "Order Confirmation";
    public static String ORDER_LIST_ACTION = "OrderList";
    /**
     * A long value of 3600. Counted in seconds, as the name says, that is one hour.
     */
    public static long CACHE_TTL_SECONDS = 3600L;
    /**
     * Ends with text=, so callers append the message text to complete the link.
     */
    public static String WHATSAPP_URL = "https://api.whatsapp.com/send?phone=+915550001234&text=";
    public static String TRANSACTION_ID_SEARCH_TITLE = "Transactions ID Search";
    public static String CUSTOMER_ACCOUNT_SEARCH_TITLE = "Customer Ac.No/Number Search";
    public static String VERSION_KEY = "version";
    public static String TYPE_KEY = "type";
    /**
     * Ends with type=, so the type value is appended to complete the request.
     */
    public static String ROFFER_URL = "https://northwindpay.example/ROfferNorthwindPay/ROffer.aspx?type=";
    public static String EMPTY_CART_MESSAGE = "No Items in Cart";
    /**
     * A SimpleDateFormat pattern: a two-digit month, a two-digit day and a four-digit year joined
     * by hyphens. Uppercase MM is the month, while lowercase mm would mean minutes.
     */
    public static String DATE_FORMAT = "MM-dd-yyyy";
    /**
     * The first three colors are in #AARRGGBB form with an ff alpha, which is fully opaque.
     * COLOR_PURPLE has six digits, the #RRGGBB form with no alpha part.
     */
    public static String COLOR_GREEN = "#ff43ba02";
    public static String COLOR_BLUE = "#ff33b5e5";
    public static String COLOR_RED = "#ffff4444";
    public static String COLOR_PURPLE = "#9C27B0";
    /**
     * Keys naming the remitter, beneficiary and bank account fields exchanged in money transfer
     * requests.
     */
    public static String REMITTER_ID_KEY = "remid";
    public static String BENEFICIARY_ID_KEY = "beneid";
    public static String BANK_KEY = "bank";
    public static String ACCOUNT_NO_KEY = "acno";
    public static String ACCOUNT_NAME_KEY = "acname";
    public static String IFSC_KEY = "ifsc";
    public static String BENCODE_KEY = "bencode";
    /**
     * Action codes for the sender, beneficiary, history, bank list, PAN and payment update
     * requests.
     */
    public static String DMR_TRANSACTION_ACTION = "DMRTransaction";
    public static String SENDER_ACTION = "Sender";
    public static String SENDER_VAL_ACTION = "SenderVal";
    public static String BENEFICIARY_AC_VAL_ACTION = "BeneficiaryAcVal";
    public static String REG_ACTION = "Reg";
    public static String DMR_SENDER_HISTORY_ACTION = "DMRSenderHistory";
    public static String DMR_TRANSACTION_HISTORY_ACTION = "DMRTransactionHistory";
    public static String BANKS_ACTION = "banks";
    public static String PAN_ACTION = "PAN";
    public static String PAY_UPDATE_ACTION = "PayUpdate";
    public static String ORG_ACK_NO_KEY = "orgackno";
    public static String SUBTOTAL_KEY = "subtotal";
    public static String TOTAL_PRICE_KEY = "totalprice";
}
