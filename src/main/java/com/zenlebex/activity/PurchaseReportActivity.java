/*
 * Lets the user choose a start and end date, requests the purchase report for that range, and
 * rebuilds a sticky-header list from the reply. onCreate fills both date fields with today and
 * sends the first request at once. The search icon calls fetchReport again with whatever dates are
 * shown. fetchReport posts through TransactionHistoryManager with this activity as the callback,
 * and onResult then stops the progress dialog and spinner before either calling setupListView or
 * showing a warning. The static getters and setters let the separate listener classes, which
 * receive this activity, read its views and store picker dates.
 */
package com.zenlebex.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlebex.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import com.nhaarman.listviewanimations.appearance.StickyListHeadersAdapterDecorator;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.util.StickyListHeadersListViewWrapper;

import android.support.v7.app.AppCompatDelegate;
import unnamed.AppConstants;
import unnamed.AppDataStore;
import unnamed.BaseActivity;
import unnamed.ErrorLogger;
import unnamed.NetworkUtils;
import unnamed.PurchaseEndDateListener;
import unnamed.ActivityItemClickListener;
import unnamed.BackClickListener;
import unnamed.PurchaseReportRefreshListener;
import unnamed.PurchaseSearchWatcher;
import unnamed.PurchaseStartDateListener;
import unnamed.RefundReportData;
import unnamed.ResponseListener;
import unnamed.SessionPrefs;
import unnamed.SweetAlertDialog;
import unnamed.TransactionHistoryManager;

/**
 * Screen that requests purchase records for a date range and lists them under sticky headers. It
 * is its own ResponseListener, so every reply arrives in onResult.
 */
public class PurchaseReportActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    public Toolbar toolbar;
    /**
     * Written to ErrorLogger just before each caught exception, so log entries can be tied to this
     * screen.
     */
    public static final String logTag = PurchaseReportActivity.class.getSimpleName();

    static {
        // Runs once when the class loads, before any instance is created, so every instance of
        // this screen can use vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public Context activityContext;
    public ProgressDialog progressDialog;
    public SessionPrefs session;
    /**
     * Set during construction and handed to TransactionHistoryManager by fetchReport, so replies
     * come back to onResult of this same instance.
     */
    public ResponseListener callback = this;
    public SwipeRefreshLayout swipeRefresh;
    public CoordinatorLayout coordinatorLayout;
    public LinearLayout searchBar;
    public EditText searchField;
    public PurchaseSearchWatcher searchWatcher;


    public Calendar calendar;
    /**
     * Values the date pickers open on. onCreate replaces these starting values with today's date.
     * Months are zero-based, as Calendar.MONTH and DatePickerDialog both use them, so January is
     * 0.
     */
    public int startDay = 1, startMonth = 1, startYear = 2018;
    public int endDay = 1, endMonth = 1, endYear = 2018;

    public TextView startDateText, endDateText;
    public DatePickerDialog startDatePicker, endDatePicker;

    /**
     * Null until the first reply with code 0 reaches setupListView, then replaced by each later
     * reply with code 0.
     */
    public RefundReportData reportData;
    public AlphaInAnimationAdapter animationAdapter;

    // Accessors used by the listener classes
    public static TextView getStartDateText(PurchaseReportActivity activity) {
        return activity.startDateText;
    }

    public static TextView getEndDateText(PurchaseReportActivity activity) {
        return activity.endDateText;
    }

    /**
     * Returns null if no reply with code 0 has arrived yet, because only setupListView assigns
     * reportData.
     */
    public static RefundReportData getReportData(PurchaseReportActivity activity) {
        return activity.reportData;
    }

    public static EditText getSearchField(PurchaseReportActivity activity) {
        return activity.searchField;
    }

    /**
     * Each setter stores one picker field and returns the same value, so a caller can assign and
     * use it in one expression. The next showStartDatePicker or showEndDatePicker call opens on
     * the stored values.
     */
    public static int setStartDay(PurchaseReportActivity activity, int day) {
        activity.startDay = day;
        return day;
    }

    public static int setStartMonth(PurchaseReportActivity activity, int month) {
        activity.startMonth = month;
        return month;
    }

    public static int setStartYear(PurchaseReportActivity activity, int year) {
        activity.startYear = year;
        return year;
    }

    public static int setEndDay(PurchaseReportActivity activity, int day) {
        activity.endDay = day;
        return day;
    }

    public static int setEndMonth(PurchaseReportActivity activity, int month) {
        activity.endMonth = month;
        return month;
    }

    public static int setEndYear(PurchaseReportActivity activity, int year) {
        activity.endYear = year;
        return year;
    }

    /**
     * Static entry to fetchReport for code that holds only a reference to the activity.
     */
    public static void requestReport(PurchaseReportActivity activity, String startDate, String endDate, boolean showDialog) {
        activity.fetchReport(startDate, endDate, showDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens, even though the layout contains an
        // EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_purchase_report);
        activityContext = this;

        // Supplies the username sent as the sender of each request in fetchReport.
        session = new SessionPrefs(getApplicationContext());
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefresh.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.PURCHASE_REPORTS_TITLE);
        setupToolbar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        // BackClickListener receives this activity and handles the toolbar's back arrow.
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        searchBar = (LinearLayout) findViewById(R.id.search_bar);
        searchField = (EditText) findViewById(R.id.search_field);

        progressDialog = new ProgressDialog(activityContext);
        // The dialog is not cancelable, so back cannot dismiss it. It stays until
        // hideProgressDialog runs, normally from onResult.
        progressDialog.setCancelable(false);

        startDateText = (TextView) findViewById(R.id.inputDate1);
        endDateText = (TextView) findViewById(R.id.inputDate2);

        // A single Calendar reading gives today's day, month and year to both the start and end
        // fields, so both pickers first open on today.
        calendar = Calendar.getInstance();
        startDay = calendar.get(Calendar.DAY_OF_MONTH);
        startMonth = calendar.get(Calendar.MONTH);
        startYear = calendar.get(Calendar.YEAR);
        endDay = calendar.get(Calendar.DAY_OF_MONTH);
        endMonth = calendar.get(Calendar.MONTH);
        endYear = calendar.get(Calendar.YEAR);

        // Both fields show today in AppConstants.DATE_FORMAT. These strings are what fetchReport
        // sends, not the int picker fields.
        startDateText.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT).format(new Date(System.currentTimeMillis())));
        endDateText.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT).format(new Date(System.currentTimeMillis())));
        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);
        findViewById(R.id.inputDate1).setOnClickListener(this);
        findViewById(R.id.inputDate2).setOnClickListener(this);
        findViewById(R.id.icon_search).setOnClickListener(this);

        // Loads today's report at once. Whether the progress dialog appears depends on
        // AppConstants.progressDialogEnabled at this moment.
        fetchReport(startDateText.getText().toString().trim(), endDateText.getText().toString().trim(), AppConstants.progressDialogEnabled);
        try {
            // Attached after the first request is sent. It has its own try, so a failure here is
            // logged and onCreate still returns normally.
            swipeRefresh.setOnRefreshListener(new PurchaseReportRefreshListener(this));
        } catch (Exception ex) {
            ErrorLogger.log(PurchaseReportActivity.logTag);
            ErrorLogger.log(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds the list from AppDataStore.refundReports (the rows TransactionHistoryManager parsed). It runs on every response with code
     * "0", so each success replaces the whole adapter chain.
     */
    public void setupListView() {
        try {
            StickyListHeadersListView stickyList = (StickyListHeadersListView) findViewById(R.id.activity_stickylistheaders_listview);
            // From here on, requests passing AppConstants.progressDialogEnabled show the progress dialog.
            AppConstants.progressDialogEnabled = true;
            // Built from the date strings on screen when the reply arrives. If the user changed a
            // date while the request was pending, these can differ from the dates that were sent.
            reportData = new RefundReportData(this, AppDataStore.refundReports, startDateText.getText().toString().trim(), endDateText.getText().toString().trim());
            // A new listener is set on each rebuild, and it replaces the previous one.
            stickyList.setOnItemClickListener(new ActivityItemClickListener(this));
            // Added once: the watcher filters whichever adapter is current.
            if (searchWatcher == null) {
                searchWatcher = new PurchaseSearchWatcher(this);
                searchField.addTextChangedListener(searchWatcher);
            }

            // There are two layers: AlphaInAnimationAdapter over the data and the sticky decorator
            // over that, bound to the list through its wrapper. Both animations use a duration of 500.
            animationAdapter = new AlphaInAnimationAdapter(reportData);
            StickyListHeadersAdapterDecorator stickyAdapter = new StickyListHeadersAdapterDecorator(animationAdapter);
            stickyAdapter.setListViewWrapper(new StickyListHeadersListViewWrapper(stickyList));

            animationAdapter.getViewAnimator().setAnimationDurationMillis(500);
            stickyAdapter.getViewAnimator().setAnimationDurationMillis(500);

            // Setting the new decorator drops the previous adapter chain, so the list starts over
            // from the fresh reportData.
            stickyList.setAdapter(stickyAdapter);
        } catch (Exception ex) {
            ErrorLogger.log(PurchaseReportActivity.logTag);
            ErrorLogger.log(ex);
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // The text views and calendar icons are paired. inputDate1 and date_icon1 open the
            // start picker, and inputDate2 and date_icon2 open the end picker.
            switch (v.getId()) {
                case R.id.inputDate1:
                    showStartDatePicker();
                    break;
                case R.id.inputDate2:
                    showEndDatePicker();
                    break;
                case R.id.icon_search:
                    try {
                        // Sends the trimmed dates as currently shown. When offline, fetchReport
                        // shows a warning instead and nothing is sent.
                        fetchReport(startDateText.getText().toString().trim(), endDateText.getText().toString().trim(), AppConstants.progressDialogEnabled);
                        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Hides the keyboard using the search bar's window token. A failure in
                        // this block is ignored.
                        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception ex) {
                    }
                    try {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception ex) {
                        ErrorLogger.log(PurchaseReportActivity.logTag);
                        ErrorLogger.log(ex);
                        ex.printStackTrace();
                    }
                    break;
                case R.id.date_icon1:
                    showStartDatePicker();
                    break;
                case R.id.date_icon2:
                    showEndDatePicker();
                    break;
                case R.id.search_btn:
                    // Only shows the bar. Filtering comes from the text watcher, which exists only
                    // after a reply with code 0.
                    searchBar.setVisibility(View.VISIBLE);
                    break;
                case R.id.search_x:
                    searchBar.setVisibility(View.GONE);
                    try {
                        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception ex) {
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Clearing the text fires the TextWatcher if setupListView has already added
                    // it. Before that, no listener sees the change.
                    searchField.setText("");
                    break;
            }
        } catch (Exception ex) {
            ErrorLogger.log(PurchaseReportActivity.logTag);
            ErrorLogger.log(ex);
            ex.printStackTrace();
        }
    }

    public final void showStartDatePicker() {
        try {
            // A new dialog is built on each call and opens on the stored start fields.
            // PurchaseStartDateListener receives this activity and handles the chosen date.
            startDatePicker = new DatePickerDialog(this, new PurchaseStartDateListener(this), startYear, startMonth, startDay);
            startDatePicker.show();
        } catch (Exception ex) {
            ErrorLogger.log(PurchaseReportActivity.logTag);
            ErrorLogger.log(ex);
            ex.printStackTrace();
        }
    }

    public final void showEndDatePicker() {
        try {
            // Same as the start picker, but it uses the end fields and PurchaseEndDateListener.
            endDatePicker = new DatePickerDialog(this, new PurchaseEndDateListener(this), endYear, endMonth, endDay);
            endDatePicker.show();
        } catch (Exception ex) {
            ErrorLogger.log(PurchaseReportActivity.logTag);
            ErrorLogger.log(ex);
            ex.printStackTrace();
        }
    }

    public final void hideProgressDialog() {
        // The isShowing check makes this a no-op when no dialog is on screen.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public final void showProgressDialog() {
        // Guarded the same way, so a second request while one is pending does not show the dialog
        // again.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Sends one request unless offline. showDialog only decides whether the progress dialog
     * shows; the request goes out either way.
     */
    public final void fetchReport(String startDate, String endDate, boolean showDialog) {
        try {
            // Connectivity is checked on every call, so the same arguments can send a request now
            // and show the offline warning later.
            if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {
                if (showDialog) {
                    progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                    showProgressDialog();
                }
                // Fields are joined with '~'. A start date S and end date E give PURCHREP~S~E.
                String requestMessage = "PURCHREP~" + startDate + "~" + endDate;
                Map<String, String> data = new HashMap<String, String>();
                data.put(AppConstants.FROM_KEY, session.getUsername());
                data.put(AppConstants.MESSAGE_KEY, requestMessage);
                // The reply is handled in onResult through callback.
                TransactionHistoryManager.getInstance(getApplicationContext()).sendRequest(callback, AppConstants.MY_APP_URL, data);
            } else {
                // Offline, nothing is sent and no onResult will follow, so the pull-to-refresh
                // spinner is stopped here.
                swipeRefresh.setRefreshing(false);
                // Tells the user the request was not sent.
                SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(getString(R.string.network_conn));
                pDialog.show();
            }
        } catch (Exception ex) {
            // Exceptions are logged only and are not shown to the user.
            ErrorLogger.log(PurchaseReportActivity.logTag);
            ErrorLogger.log(ex);
            ex.printStackTrace();
        }
    }

    @Override
    public void onResult(String code, String message) {
        try {
            // These run before the code check, so the dialog and spinner stop even when code is
            // null and equals throws. The catch below logs that exception.
            hideProgressDialog();
            swipeRefresh.setRefreshing(false);
            // Code 0 rebuilds the list and toasts the server message. Codes 1 and ERROR show the
            // server message in a warning. Any other value shows the generic R.string.server text
            // instead.
            if (code.equals("0")) {
                setupListView();
                Toast.makeText(activityContext, message, Toast.LENGTH_SHORT).show();
            } else if (code.equals("1")) {
                SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(message);
                pDialog.show();
            } else if (code.equals("ERROR")) {
                SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(message);
                pDialog.show();
            } else {
                SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(getString(R.string.server));
                pDialog.show();
            }
        } catch (Exception ex) {
            ErrorLogger.log(PurchaseReportActivity.logTag);
            ErrorLogger.log(ex);
            ex.printStackTrace();
        }
    }
}
