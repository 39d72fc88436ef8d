/*
 * Shows transaction history in a sticky-header list and lets the user pick a from date and a to
 * date, then search that range. The six int fields hold the picker state: onCreateView sets them
 * to today, the two show methods open dialogs at the stored values, and static accessors expose
 * the fields and date views to other classes. A search sends a request through
 * TransactionListRequest with this fragment as callback, and onResult stops the refresh spinner,
 * then either rebuilds the adapter from AppDataStore.dmrHistory on code "008" or shows a warning
 * dialog.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlebex.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class TransactionsFragment extends BaseFragment implements ResponseListener, View.OnClickListener {
    public static final String TAG = "TransactionsFragment";
    public DmrHistoryAdapter adapter;
    public Calendar calendar;
    public ResponseListener callback;
    public TextView fromDateView;
    public DatePickerDialog fromDatePicker;
    public SessionPrefs session;
    public SwipeRefreshLayout swipeRefresh;
    public StickyListHeadersListView stickyListView;
    public TextView toDateView;
    public DatePickerDialog toDatePicker;
    public View view;
    public int fromDay;
    public int fromMonth;
    public int fromYear;
    public int toDay;
    public int toMonth;
    public int toYear;

    /**
     * The 2018/1/1 values are placeholders; onCreateView overwrites all six with today's date
     * before any picker can be opened by a click.
     */
    public TransactionsFragment() {
        this.fromYear = 2018;
        this.fromMonth = 1;
        this.fromDay = 1;
        this.toYear = 2018;
        this.toMonth = 1;
        this.toDay = 1;
    }

    public static TextView getFromDateView(TransactionsFragment fragment) {
        return fragment.fromDateView;
    }

    public static TextView getToDateView(TransactionsFragment fragment) {
        return fragment.toDateView;
    }

    /**
     * Each static setter stores the value in the given fragment and returns it unchanged.
     */
    public static int setFromDay(TransactionsFragment fragment, int fromDay) {
        fragment.fromDay = fromDay;
        return fromDay;
    }

    public static int setToYear(TransactionsFragment fragment, int toYear) {
        fragment.toYear = toYear;
        return toYear;
    }

    public static int setToMonth(TransactionsFragment fragment, int toMonth) {
        fragment.toMonth = toMonth;
        return toMonth;
    }

    public static int setToDay(TransactionsFragment fragment, int toDay) {
        fragment.toDay = toDay;
        return toDay;
    }

    public static int setFromYear(TransactionsFragment fragment, int fromYear) {
        fragment.fromYear = fromYear;
        return fromYear;
    }

    public static int setFromMonth(TransactionsFragment fragment, int fromMonth) {
        fragment.fromMonth = fromMonth;
        return fromMonth;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // It applies to the hosting activity's whole window, not just this fragment.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        this.session = new SessionPrefs(getActivity());
        // Search results come back to this fragment's onResult through this field.
        this.callback = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.fragment_transactionslist, container, false);
        this.swipeRefresh = (SwipeRefreshLayout) this.view.findViewById(R.id.swirefersh);
        this.swipeRefresh.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
        this.stickyListView = (StickyListHeadersListView) this.view.findViewById(R.id.activity_stickylistheaders_listview);
        // The adapter wraps the shared AppDataStore.dmrHistory list; onResult builds a fresh one
        // on code "008".
        this.adapter = new DmrHistoryAdapter(getActivity(), AppDataStore.dmrHistory, AppConstants.mainScreenListener);
        this.stickyListView.setAdapter(this.adapter);
        this.fromDateView = (TextView) this.view.findViewById(R.id.inputDate1);
        this.toDateView = (TextView) this.view.findViewById(R.id.inputDate2);
        this.calendar = Calendar.getInstance();
        // Calendar field 5 is DAY_OF_MONTH, 2 is MONTH and 1 is YEAR; MONTH is zero-based, as
        // DatePickerDialog expects, so 15 March gives month 2.
        this.fromDay = this.calendar.get(5);
        this.fromMonth = this.calendar.get(2);
        this.fromYear = this.calendar.get(1);
        this.toDay = this.calendar.get(5);
        this.toMonth = this.calendar.get(2);
        this.toYear = this.calendar.get(1);
        // Both views start as today's date in AppConstants.DATE_FORMAT, and a search sends this
        // text rather than the int fields.
        this.fromDateView.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT).format(new Date(System.currentTimeMillis())));
        this.toDateView.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT).format(new Date(System.currentTimeMillis())));
        try {
            this.swipeRefresh.setOnRefreshListener(new TransactionsRefreshListener(this));
        } catch (Exception e) {
            this.swipeRefresh.setRefreshing(false);
            e.printStackTrace();
        }
        // The icons and the date texts open the same two pickers; the search icon reads both
        // texts.
        this.view.findViewById(R.id.date_icon1).setOnClickListener(this);
        this.view.findViewById(R.id.date_icon2).setOnClickListener(this);
        this.view.findViewById(R.id.inputDate1).setOnClickListener(this);
        this.view.findViewById(R.id.inputDate2).setOnClickListener(this);
        this.view.findViewById(R.id.icon_search).setOnClickListener(this);
        return this.view;
    }

    public final void showFromDatePicker() {
        try {
            // The dialog opens at the stored from-date fields.
            this.fromDatePicker = new DatePickerDialog(getActivity(), new FromDateSetListener(this), this.fromYear, this.fromMonth, this.fromDay);
            this.fromDatePicker.show();
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }
    }

    public final void showToDatePicker() {
        try {
            this.toDatePicker = new DatePickerDialog(getActivity(), new ToDateSetListener(this), this.toYear, this.toMonth, this.toDay);
            this.toDatePicker.show();
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.date_icon1:
                    showFromDatePicker();
                    return;
                case R.id.date_icon2:
                    showToDatePicker();
                    return;
                case R.id.inputDate1:
                    showFromDatePicker();
                    return;
                case R.id.inputDate2:
                    showToDatePicker();
                    return;
                case R.id.icon_search:
                    try {
                        // Any exception from the search is dropped here without logging, unlike
                        // the other click paths.
                        searchTransactions(this.fromDateView.getText().toString().trim(), this.toDateView.getText().toString().trim());
                        return;
                    } catch (Exception e) {
                        return;
                    }
                default:
                    return;
            }
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }
    }

    public void searchTransactions(String fromDate, String Todate) {
        try {
            if (NetworkUtils.Connectivity.isConnected(getActivity())) {
                // The spinner stays on until onResult turns it off.
                this.swipeRefresh.setRefreshing(true);
                // The message joins the history action, customer, from date and to date with "~",
                // e.g. ACTION~C~D1~D2.
                String apiString = AppConstants.DMR_SENDER_HISTORY_ACTION + "~" + this.session.getCustomer() + "~" + fromDate + "~" + Todate;
                Map<String, String> map = new HashMap();
                map.put(AppConstants.FROM_KEY, this.session.getUsername());
                map.put(AppConstants.MESSAGE_KEY, apiString);
                TransactionListRequest.getInstance(getActivity()).fetch(this.callback, AppConstants.DMR_URL, map);
                return;
            }
            // Offline, no request is sent; the spinner stops and a network warning is shown
            // instead.
            this.swipeRefresh.setRefreshing(false);
            SweetAlertDialog alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
            alertDialog.setTitleText(getString(R.string.oops));
            alertDialog.setContentText(getString(R.string.network_conn));
            alertDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
        }
    }

    @Override
    public void onResult(String errorCode, String errorMessage) {
        Toast toast;
        try {
            // swipeRefresh stays null until onCreateView has run.
            if (this.swipeRefresh != null) {
                this.swipeRefresh.setRefreshing(false);
            }
            SweetAlertDialog alertDialog;
            // Code "008" only refreshes the list from AppDataStore.dmrHistory; "ERR", "ERROR" and
            // every other code show the same warning dialog with the message.
            if (errorCode.equals("008")) {
                this.adapter = new DmrHistoryAdapter(getActivity(), AppDataStore.dmrHistory, AppConstants.mainScreenListener);
                this.stickyListView.setAdapter(this.adapter);
            } else if (errorCode.equals("ERR")) {
                alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(errorMessage);
                alertDialog.show();
            } else if (errorCode.equals("ERROR")) {
                alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(errorMessage);
                alertDialog.show();
            } else {
                alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(errorMessage);
                alertDialog.show();
            }
            // Follows every result, including "008".
            toast = Toast.makeText(getActivity(), errorMessage, Toast.LENGTH_SHORT);
            toast.show();
        } catch (Exception e) {
            // Any failure while handling the result is printed and logged but not rethrown.
            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
        }
    }
}
