/*
 * Lets the user choose a date range, requests the refund report for it, and lists the returned
 * rows under sticky headers. onCreate puts today into both date fields and sends the first request
 * right away. The search icon repeats the request with the dates on screen. fetchReport sends
 * through TransactionHistoryManager with this activity as the callback. onResult hides the
 * progress dialog and spinner, then either rebuilds the list through setupListView or shows a
 * warning. The static getters and setters give the listener classes, which each receive this
 * activity, access to its views and picker fields.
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
import unnamed.RefundDateListener;
import unnamed.RefundEndDateListener;
import unnamed.ActivityItemClickListener;
import unnamed.BackClickListener;
import unnamed.RefundReportData;
import unnamed.RefundReportRefreshListener;
import unnamed.RefundSearchWatcher;
import unnamed.ResponseListener;
import unnamed.SessionPrefs;
import unnamed.SweetAlertDialog;
import unnamed.TransactionHistoryManager;

/**
 * Screen that requests refund records for a date range and lists them under sticky headers. It
 * receives its own replies through onResult.
 */
public class RefundReportActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    public Toolbar toolbar;
    /**
     * Passed to ErrorLogger before each caught exception, so entries can be traced to this screen.
     */
    public static final String logTag = RefundReportActivity.class.getSimpleName();

    static {
        // Executes once at class load, before any instance exists, so every instance of this
        // screen can use vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public Context activityContext;
    public ProgressDialog progressDialog;
    public SessionPrefs session;
    /**
     * Assigned while the object is constructed. fetchReport hands it to TransactionHistoryManager,
     * so replies reach onResult of this instance.
     */
    public ResponseListener callback = this;
    public SwipeRefreshLayout swipeRefresh;
    public CoordinatorLayout coordinatorLayout;
    public LinearLayout searchBar;
    public EditText searchField;
    public RefundSearchWatcher searchWatcher;

    public Calendar calendar;
    /**
     * Opening values for the date pickers, replaced with today's date in onCreate. Months are
     * zero-based, as used by Calendar.MONTH and DatePickerDialog, so December is 11.
     */
    public int startDay = 1, startMonth = 1, startYear = 2018;
    public int endDay = 1, endMonth = 1, endYear = 2018;

    public TextView startDateText, endDateText;
    public DatePickerDialog startDatePicker, endDatePicker;

    /**
     * Stays null until a reply with code 0 reaches setupListView, and is replaced by each later
     * one.
     */
    public RefundReportData reportData;
    public AlphaInAnimationAdapter animationAdapter;

    // Accessors used by the listener classes
    public static TextView getStartDateText(RefundReportActivity activity) {
        return activity.startDateText;
    }

    public static TextView getEndDateText(RefundReportActivity activity) {
        return activity.endDateText;
    }

    /**
     * Gives null before the first reply with code 0, since only setupListView sets reportData.
     */
    public static RefundReportData getReportData(RefundReportActivity activity) {
        return activity.reportData;
    }

    public static EditText getSearchField(RefundReportActivity activity) {
        return activity.searchField;
    }

    /**
     * Each setter stores one picker field and returns it unchanged. The next picker shown opens on
     * whatever values are stored.
     */
    public static int setStartDay(RefundReportActivity activity, int day) {
        activity.startDay = day;
        return day;
    }

    public static int setStartMonth(RefundReportActivity activity, int month) {
        activity.startMonth = month;
        return month;
    }

    public static int setStartYear(RefundReportActivity activity, int year) {
        activity.startYear = year;
        return year;
    }

    public static int setEndDay(RefundReportActivity activity, int day) {
        activity.endDay = day;
        return day;
    }

    public static int setEndMonth(RefundReportActivity activity, int month) {
        activity.endMonth = month;
        return month;
    }

    public static int setEndYear(RefundReportActivity activity, int year) {
        activity.endYear = year;
        return year;
    }

    /**
     * Static forwarder to fetchReport for callers that hold only the activity reference.
     */
    public static void requestReport(RefundReportActivity activity, String startDate, String endDate, boolean showDialog) {
        activity.fetchReport(startDate, endDate, showDialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden on entry, even though the layout has an EditText.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_refund_report);

        activityContext = this;

        // Source of the username put into each request as the sender.
        session = new SessionPrefs(getApplicationContext());
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefresh.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.REFUND_REPORTS_TITLE);
        setupToolbar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        // Back navigation goes to BackClickListener, which receives this activity.
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        searchBar = (LinearLayout) findViewById(R.id.search_bar);
        searchField = (EditText) findViewById(R.id.search_field);

        progressDialog = new ProgressDialog(activityContext);
        // The dialog is not cancelable, so back cannot close it. Only hideProgressDialog removes
        // it, normally from onResult.
        progressDialog.setCancelable(false);

        startDateText = (TextView) findViewById(R.id.inputDate1);
        endDateText = (TextView) findViewById(R.id.inputDate2);

        // One Calendar reading sets both start and end fields to today, so each picker first opens
        // on today.
        calendar = Calendar.getInstance();
        startDay = calendar.get(Calendar.DAY_OF_MONTH);
        startMonth = calendar.get(Calendar.MONTH);
        startYear = calendar.get(Calendar.YEAR);
        endDay = calendar.get(Calendar.DAY_OF_MONTH);
        endMonth = calendar.get(Calendar.MONTH);
        endYear = calendar.get(Calendar.YEAR);

        // The text fields, formatted with AppConstants.DATE_FORMAT, are what gets sent. The int
        // fields only position the pickers.
        startDateText.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT).format(new Date(System.currentTimeMillis())));
        endDateText.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT).format(new Date(System.currentTimeMillis())));
        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);
        findViewById(R.id.inputDate1).setOnClickListener(this);
        findViewById(R.id.inputDate2).setOnClickListener(this);
        findViewById(R.id.icon_search).setOnClickListener(this);

        // Requests today's refunds at once. Whether the progress dialog appears depends on
        // AppConstants.progressDialogEnabled right now.
        fetchReport(startDateText.getText().toString().trim(), endDateText.getText().toString().trim(), AppConstants.progressDialogEnabled);
        try {
            // Set after the first request. The separate try lets a failure be logged without
            // affecting the rest of onCreate.
            swipeRefresh.setOnRefreshListener(new RefundReportRefreshListener(this));
        } catch (Exception ex) {
            ErrorLogger.log(RefundReportActivity.logTag);
            ErrorLogger.log(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds the whole list from AppDataStore.refundReports on every reply with code 0,
     * discarding the previous adapter chain.
     */
    public void setupListView() {
        try {
            StickyListHeadersListView stickyList = (StickyListHeadersListView) findViewById(R.id.activity_stickylistheaders_listview);
            // Later requests that pass AppConstants.progressDialogEnabled will show the progress dialog.
            AppConstants.progressDialogEnabled = true;
            // Uses the dates shown when the reply arrives. These may differ from the dates
            // requested if the user picked new ones meanwhile.
            reportData = new RefundReportData(this, AppDataStore.refundReports, startDateText.getText().toString().trim(), endDateText.getText().toString().trim());
            // Replaced on every rebuild, since setting a listener overrides the previous one.
            stickyList.setOnItemClickListener(new ActivityItemClickListener(this));
            // Added once: the watcher filters whichever adapter is current.
            if (searchWatcher == null) {
                searchWatcher = new RefundSearchWatcher(this);
                searchField.addTextChangedListener(searchWatcher);
            }

            // The data is wrapped in AlphaInAnimationAdapter, then in the sticky decorator, which
            // drives the list through its wrapper. Both animations use a duration of 500.
            animationAdapter = new AlphaInAnimationAdapter(reportData);
            StickyListHeadersAdapterDecorator stickyAdapter = new StickyListHeadersAdapterDecorator(animationAdapter);
            stickyAdapter.setListViewWrapper(new StickyListHeadersListViewWrapper(stickyList));

            animationAdapter.getViewAnimator().setAnimationDurationMillis(500);
            stickyAdapter.getViewAnimator().setAnimationDurationMillis(500);

            // The new decorator replaces the old adapter chain on the list.
            stickyList.setAdapter(stickyAdapter);
        } catch (Exception ex) {
            ErrorLogger.log(RefundReportActivity.logTag);
            ErrorLogger.log(ex);
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // The inputDate views and date_icon views are paired. Each "1" opens the start picker,
            // and each "2" opens the end picker.
            switch (v.getId()) {
                case R.id.inputDate1:
                    showStartDatePicker();
                    break;
                case R.id.inputDate2:
                    showEndDatePicker();
                    break;
                case R.id.icon_search:
                    try {
                        // Resends using the trimmed dates on screen. If offline, fetchReport warns
                        // and sends nothing.
                        fetchReport(startDateText.getText().toString().trim(), endDateText.getText().toString().trim(), AppConstants.progressDialogEnabled);
                        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Closes the keyboard via the search bar's window token. Any failure here
                        // is ignored.
                        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception ex) {
                    }
                    try {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception ex) {
                        ErrorLogger.log(RefundReportActivity.logTag);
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
                    // Only reveals the bar. Filtering depends on the watcher, which is added after
                    // the first reply with code 0.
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
                    // Clearing the field fires the watcher if it has been added. Otherwise nothing
                    // observes this change.
                    searchField.setText("");
                    break;
            }
        } catch (Exception ex) {
            ErrorLogger.log(RefundReportActivity.logTag);
            ErrorLogger.log(ex);
            ex.printStackTrace();
        }
    }

    public final void showStartDatePicker() {
        try {
            // Built fresh on each call and opened on the stored start fields. RefundDateListener
            // receives this activity and handles the selection.
            startDatePicker = new DatePickerDialog(this, new RefundDateListener(this), startYear, startMonth, startDay);
            startDatePicker.show();
        } catch (Exception ex) {
            ErrorLogger.log(RefundReportActivity.logTag);
            ErrorLogger.log(ex);
            ex.printStackTrace();
        }
    }

    public final void showEndDatePicker() {
        try {
            // Uses the stored end fields and RefundEndDateListener in the same way.
            endDatePicker = new DatePickerDialog(this, new RefundEndDateListener(this), endYear, endMonth, endDay);
            endDatePicker.show();
        } catch (Exception ex) {
            ErrorLogger.log(RefundReportActivity.logTag);
            ErrorLogger.log(ex);
            ex.printStackTrace();
        }
    }

    public final void hideProgressDialog() {
        // Skips the dismiss when the dialog is not on screen.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public final void showProgressDialog() {
        // Shows the dialog only if it is not already up, so overlapping requests display it once.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Sends one request when connected. showDialog only controls the progress dialog, not
     * whether the request is sent.
     */
    public final void fetchReport(String startDate, String endDate, boolean showDialog) {
        try {
            // Checked on every call, so connectivity at the moment of the tap decides the path.
            if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {
                if (showDialog) {
                    progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                    showProgressDialog();
                }
                // Joined with '~'. Start S and end E give RefundRep~S~E.
                String requestMessage = "RefundRep~" + startDate + "~" + endDate;
                Map<String, String> data = new HashMap<String, String>();
                data.put(AppConstants.FROM_KEY, session.getUsername());
                data.put(AppConstants.MESSAGE_KEY, requestMessage);
                // onResult receives the reply through callback.
                TransactionHistoryManager.getInstance(getApplicationContext()).sendRequest(callback, AppConstants.MY_APP_URL, data);
            } else {
                // No request goes out here and no onResult will follow, so the pull-to-refresh
                // spinner is stopped directly.
                swipeRefresh.setRefreshing(false);
                SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                pDialog.setTitleText(getString(R.string.oops));
                pDialog.setContentText(getString(R.string.network_conn));
                pDialog.show();
            }
        } catch (Exception ex) {
            // Exceptions are only logged, and the user sees no message.
            ErrorLogger.log(RefundReportActivity.logTag);
            ErrorLogger.log(ex);
            ex.printStackTrace();
        }
    }

    @Override
    public void onResult(String code, String message) {
        try {
            // Done before the code is examined, so even a null code, which makes equals throw into
            // the catch, leaves the dialog and spinner stopped.
            hideProgressDialog();
            swipeRefresh.setRefreshing(false);
            // Code 0 rebuilds the list and toasts the message. Codes 1 and ERROR show the message
            // in a warning. Anything else shows the generic R.string.server text.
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
            ErrorLogger.log(RefundReportActivity.logTag);
            ErrorLogger.log(ex);
            ex.printStackTrace();
        }
    }
}
