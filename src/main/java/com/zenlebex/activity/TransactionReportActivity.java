/*
 * Fetches and lists the transactions for a date range. onCreate fills both date views with today's
 * date and immediately calls requestReport, which posts "TRNXREP~from~to" through
 * TransactionReportRequester. The search icon sends the displayed range again, and startReport
 * exposes the same request to code outside the class. onResult clears the progress dialog and
 * spinner; on "0", loadList rebuilds the sticky list from AppDataStore.reportTransactions and
 * passes the displayed range to the adapter. The day, month and year fields only set where the
 * date pickers start, and the static setters at the end are the only shown way to change them
 * after onCreate.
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
import unnamed.DateSetListener;
import unnamed.ErrorLogger;
import unnamed.NetworkUtils;
import unnamed.BackClickListener;
import unnamed.ActivityItemClickListener;
import unnamed.ReportRefreshListener;
import unnamed.ReportSearchWatcher;
import unnamed.ReportToDateListener;
import unnamed.TransactionReportRequester;
import unnamed.ResponseListener;
import unnamed.SessionPrefs;
import unnamed.SweetAlertDialog;
import unnamed.TransactionReportAdapter;

public class TransactionReportActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    /**
     * Label passed to ErrorLogger before each logged exception from this screen.
     */
    private static final String TAG = TransactionReportActivity.class.getSimpleName();

    static {
        // Runs once at class load so AppCompat can use vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private EditText searchField;
    /**
     * Null until the first successful loadList. It is kept so the watcher is attached to
     * searchField only once across reloads.
     */
    private ReportSearchWatcher searchWatcher;


    private Context context;
    private SessionPrefs sessionManager;
    /**
     * Their text, not the int date fields, is what requestReport sends and what the adapter
     * receives.
     */
    private TextView fromDateView, toDateView;
    private ProgressDialog progressDialog;
    private TransactionReportAdapter adapter;
    private LinearLayout searchBar;
    private ResponseListener responseListener;
    private CoordinatorLayout coordinatorLayout;
    private Toolbar toolbar;
    private SwipeRefreshLayout swipeRefresh;
    private AlphaInAnimationAdapter animationAdapter;
    private Calendar calendar;

    /**
     * These starting values are overwritten in onCreate with today's date. The month uses
     * Calendar's zero-based numbering, which DatePickerDialog also expects, so March is stored as
     * 2.
     */
    private int fromDay = 1, fromMonth = 1, fromYear = 2018;
    private int toDay = 1, toMonth = 1, toYear = 2018;
    /**
     * A new picker is created on each open, so each one starts from the latest stored day, month
     * and year.
     */
    private DatePickerDialog fromDatePicker, toDatePicker;


    @Override
    public void onClick(View v) {

        try {
            // The icon and the text view of each date open the same picker. search_btn shows the
            // search bar, and search_x hides it and clears the filter box.
            switch (v.getId()) {
                case R.id.date_icon1:
                case R.id.inputDate1:
                    showFromDatePicker();
                    break;
                case R.id.date_icon2:
                case R.id.inputDate2:
                    showToDatePicker();
                    break;
                case R.id.search_btn:
                    searchBar.setVisibility(View.VISIBLE);

                    break;
                // Sends the range exactly as the two date views currently display it. The shared
                // progressDialogEnabled flag decides whether the progress dialog appears.
                case R.id.icon_search:
                    try {
                        // The request is sent before the keyboard is hidden. Any exception in this
                        // block is swallowed, and the soft input mode below still applies.
                        requestReport(fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), AppConstants.progressDialogEnabled);
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception ex) {
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                    break;
                case R.id.search_x:
                    searchBar.setVisibility(View.GONE);
                    try {
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception ex) {
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Setting the text fires the ReportSearchWatcher, if loadList has attached it.
                    searchField.setText("");
                    break;
            }
        } catch (Exception e) {
            ErrorLogger.logError(TAG);
            ErrorLogger.logError(e);
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout is inflated so the keyboard does not open on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_transaction_report);
        context = this;
        responseListener = this;
        // Source of the username sent under FROM_KEY.
        sessionManager = new SessionPrefs(getApplicationContext());
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefresh.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.TRANSACTION_REPORTS_TITLE);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        searchBar = (LinearLayout) findViewById(R.id.search_bar);
        searchField = (EditText) findViewById(R.id.search_field);

        // Created before the startup request below, which may show it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        fromDateView = (TextView) findViewById(R.id.inputDate1);
        toDateView = (TextView) findViewById(R.id.inputDate2);
        // A single Calendar read gives both pickers the same starting date, today.
        calendar = Calendar.getInstance();
        fromDay = calendar.get(Calendar.DAY_OF_MONTH);
        fromMonth = calendar.get(Calendar.MONTH);
        fromYear = calendar.get(Calendar.YEAR);
        toDay = calendar.get(Calendar.DAY_OF_MONTH);
        toMonth = calendar.get(Calendar.MONTH);
        toYear = calendar.get(Calendar.YEAR);
        // Both views start with today's date in AppConstants.DATE_FORMAT, so the first request
        // covers a single day: with D as today's formatted date, the message is "TRNXREP~D~D".
        fromDateView.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT).format(new Date(System.currentTimeMillis())));
        toDateView.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT).format(new Date(System.currentTimeMillis())));

        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);
        findViewById(R.id.inputDate1).setOnClickListener(this);
        findViewById(R.id.inputDate2).setOnClickListener(this);
        findViewById(R.id.icon_search).setOnClickListener(this);
        // The report is fetched as soon as the screen opens. The progress dialog is shown only if
        // progressDialogEnabled is already true, which every loadList on these screens sets.
        requestReport(fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), AppConstants.progressDialogEnabled);
        try {
            // A failure here is only logged; the startup request has already been sent by this
            // point.
            swipeRefresh.setOnRefreshListener(new ReportRefreshListener(this));
        } catch (Exception e) {

            ErrorLogger.logError(TAG);
            ErrorLogger.logError(e);
            e.printStackTrace();
        }
    }

    private void showFromDatePicker() {
        try {
            // DateSetListener is given this activity; the static from-date setters and
            // getFromDateView at the end let code outside the class update the stored date and its
            // view.
            fromDatePicker = new DatePickerDialog(TransactionReportActivity.this, new DateSetListener(this), fromYear, fromMonth, fromDay);
            fromDatePicker.show();
        } catch (Exception e) {

            ErrorLogger.logError(TAG);
            ErrorLogger.logError(e);
            e.printStackTrace();
        }
    }

    private void showToDatePicker() {
        try {
            // Works like the from picker but starts from the to-date fields and reports to
            // ReportToDateListener.
            toDatePicker = new DatePickerDialog(TransactionReportActivity.this, new ReportToDateListener(this), toYear, toMonth, toDay);
            toDatePicker.show();
        } catch (Exception e) {

            ErrorLogger.logError(TAG);
            ErrorLogger.logError(e);
            e.printStackTrace();
        }
    }

    private void showProgress() {
        // The guard keeps a repeated call from showing the dialog twice.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    private void dismissProgress() {
        // The guard skips dismissing a dialog that is not showing, as happens when the request was
        // sent without it.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * showDialog only controls whether the blocking progress dialog appears. The request itself is
     * sent either way when the device is online.
     */
    private void requestReport(String fromDate, String toDate, boolean showDialog) {
        try {
            if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {
                // The dialog message is set before showing so the first display already carries
                // it.
                if (showDialog) {
                    progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                    showProgress();
                }
                // Dates are sent exactly as passed. From "A" to "B" gives "TRNXREP~A~B", with no
                // check on their order.
                String message = "TRNXREP~" + fromDate + "~" + toDate;
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.FROM_KEY, sessionManager.getUsername());
                params.put(AppConstants.MESSAGE_KEY, message);
                // The reply goes to responseListener, which is this activity's onResult.
                TransactionReportRequester.getInstance(getApplicationContext()).sendRequest(responseListener, AppConstants.MY_APP_URL, params);
            } else {
                // Stops any running spinner, since no reply will come to stop it. The progress
                // dialog is never shown in this branch.
                swipeRefresh.setRefreshing(false);
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(TransactionReportActivity.this, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();
            }
        } catch (Exception e) {

            ErrorLogger.logError(TAG);
            ErrorLogger.logError(e);
            e.printStackTrace();
        }
    }

    public void loadList() {
        try {
            StickyListHeadersListView stickyList = (StickyListHeadersListView) findViewById(R.id.activity_stickylistheaders_listview);
            // Once a list has loaded, later requests that pass this flag show the blocking dialog.
            AppConstants.progressDialogEnabled = true;
            // Each reload builds a new adapter over the shared store together with the range the
            // two date views currently show.
            adapter = new TransactionReportAdapter(this, AppDataStore.reportTransactions, fromDateView.getText().toString().trim(), toDateView.getText().toString().trim());

            stickyList.setOnItemClickListener(new ActivityItemClickListener(this));
            // Added once: the watcher filters whichever adapter is current.
            if (searchWatcher == null) {
                searchWatcher = new ReportSearchWatcher(this);
                searchField.addTextChangedListener(searchWatcher);
            }


            animationAdapter = new AlphaInAnimationAdapter(adapter);
            // The alpha animator wraps the data adapter, and the sticky decorator wraps the
            // animator.
            StickyListHeadersAdapterDecorator stickyAdapter = new StickyListHeadersAdapterDecorator(animationAdapter);

            StickyListHeadersListViewWrapper listViewWrapper = new StickyListHeadersListViewWrapper(stickyList);

            stickyAdapter.setListViewWrapper(listViewWrapper);
            animationAdapter.getViewAnimator().setAnimationDurationMillis(500);
            stickyAdapter.getViewAnimator().setAnimationDurationMillis(500);

            // Only the outermost decorator is attached; the inner layers are reached through it.
            stickyList.setAdapter(stickyAdapter);


        } catch (Exception e) {

            ErrorLogger.logError(TAG);
            ErrorLogger.logError(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(String result, String message) {
        try {
            dismissProgress();
            swipeRefresh.setRefreshing(false);
            if (result.equals("0")) {
                loadList();

                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

            } else if (result.equals("1")) {

                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(TransactionReportActivity.this, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();

            } else if (result.equals("ERROR")) {

                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(TransactionReportActivity.this, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();

            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(TransactionReportActivity.this, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.server));
                sweetAlertDialog.show();
            }
        } catch (Exception e) {

            ErrorLogger.logError(TAG);
            ErrorLogger.logError(e);
            e.printStackTrace();
        }
    }

    // Accessors used by the listener classes of this screen
    public static TextView getFromDateView(TransactionReportActivity activity) {
        return activity.fromDateView;
    }

    public static TextView getToDateView(TransactionReportActivity activity) {
        return activity.toDateView;
    }

    public static void setFromYear(TransactionReportActivity activity, int year) {
        // Takes the year as a DatePickerDialog reports it. The month setters expect a zero-based
        // month, such as 2 for March.
        activity.fromYear = year;
    }

    public static void setFromMonth(TransactionReportActivity activity, int month) {
        activity.fromMonth = month;
    }

    public static void setFromDay(TransactionReportActivity activity, int day) {
        activity.fromDay = day;
    }

    public static void setToYear(TransactionReportActivity activity, int year) {
        activity.toYear = year;
    }

    public static void setToMonth(TransactionReportActivity activity, int month) {
        activity.toMonth = month;
    }

    public static void setToDay(TransactionReportActivity activity, int day) {
        activity.toDay = day;
    }

    public static void startReport(TransactionReportActivity activity, String fromDate, String toDate, boolean showDialog) {
        // Exposes the private request, including the choice of whether to show the progress
        // dialog.
        activity.requestReport(fromDate, toDate, showDialog);
    }

    public static TransactionReportAdapter getAdapter(TransactionReportActivity activity) {
        // Null until loadList has run once.
        return activity.adapter;
    }

    public static EditText getSearchField(TransactionReportActivity activity) {
        return activity.searchField;
    }
}
