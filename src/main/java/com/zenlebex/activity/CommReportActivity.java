/*
 * Shows a commission report for a date range chosen with two date pickers. onCreate fills both
 * date texts with today and calls fetchReport at once, and the search icon calls it again with the
 * current texts. fetchReport sends a COMMREP message through ApiClient with this activity as the
 * ResponseListener. onResult first hides the progress and refresh indicators, then acts on the
 * result code: on "0", setupListView builds a new animated sticky-header list from
 * AppDataStore.commissionReports, and other codes show a warning dialog. The picker listeners keep
 * the chosen day, month and year in fields, so the next picker opens on them.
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
import android.widget.DatePicker;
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

import unnamed.ApiClient;
import android.support.v7.app.AppCompatDelegate;
import unnamed.AppConstants;
import unnamed.AppDataStore;
import unnamed.BaseActivity;
import unnamed.ErrorLogger;
import unnamed.ActivityItemClickListener;
import unnamed.BackClickListener;
import unnamed.NetworkUtils;
import unnamed.CommOrderRefreshListener;
import unnamed.ResponseListener;
import unnamed.SearchTextWatcher;
import unnamed.SessionPrefs;
import unnamed.SweetAlertDialog;
import unnamed.TransactionReportAdapter;

public class CommReportActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    public static final String LOG_TAG = CommReportActivity.class.getSimpleName();
    public Context context;
    public SessionPrefs session;
    public ProgressDialog progressDialog;
    public CoordinatorLayout coordinatorLayout;
    public SwipeRefreshLayout refreshLayout;
    public Toolbar toolbar;
    /**
     * Set to this in onCreate before the first fetch and handed to ApiClient in fetchReport, so
     * replies arrive in onResult; a fetch made before that assignment would pass null.
     */
    public ResponseListener resultListener;
    public Calendar calendar;
    public TextView startDateView, endDateView;
    /**
     * Day, month and year of the start date, with the month zero-based as Calendar.MONTH and
     * DatePickerDialog use it; these defaults are replaced with today in onCreate.
     */
    public int startDay = 1;
    public int startMonth = 1;
    public int startYear = 2018;
    /**
     * End-date counterparts of the start fields, with the same zero-based month.
     */
    public int endDay = 1;
    public int endMonth = 1;
    public int endYear = 2018;
    public DatePickerDialog startDatePickerDialog;
    public DatePickerDialog endDatePickerDialog;
    public LinearLayout searchBar;
    public EditText searchField;
    /**
     * Created once, on the first successful result in setupListView, and null until then.
     */
    public SearchTextWatcher searchWatcher;
    public AlphaInAnimationAdapter wrappedAdapter;
    /**
     * Rebuilt on every successful result; wrappedAdapter always wraps the newest one.
     */
    public TransactionReportAdapter reportDataSource;

    static {
        // Lets the support library inflate vector drawables from resources; it runs once when the
        // class loads, before any instance is created.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /*
     * Showing progress dialog
     * */
    public final void showProgress() {
        // The check stops a second show call while the dialog is already up, for example when a
        // new fetch starts before the last reply has come back.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /*
     * Hiding Progress Dialog
     */
    public final void hideProgress() {
        // onResult calls this on every reply, so the check makes it do nothing when no dialog was
        // shown, as when showDialog was false.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    public void onClick(View v) {
        try {
            // Each date text and its icon open the same picker. Each branch has its own try, so a
            // failure there is logged and onClick still returns normally.
            int id = v.getId();


            if (id == R.id.icon_search) {
                try {


                    // AppConstants.progressDialogEnabled is passed as showDialog, so the progress dialog
                    // appears only when that flag is true. setupListView sets it to true after the
                    // first successful result.
                    fetchReport(startDateView.getText().toString().trim(), endDateView.getText().toString().trim(), AppConstants.progressDialogEnabled);

                    // Hides a keyboard that typing in searchField may have opened; any failure
                    // here is ignored.
                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                } catch (Exception ignore) {
                }
                try {
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                } catch (Exception e) {
                    ErrorLogger.log(LOG_TAG);
                    ErrorLogger.logException(e);
                    e.printStackTrace();
                }
            } else if (id == R.id.inputDate1) {
                try {


                    showStartDatePicker();
                } catch (Exception e) {
                    ErrorLogger.log(LOG_TAG);
                    ErrorLogger.logException(e);
                    e.printStackTrace();
                }
            } else if (id == R.id.inputDate2) {
                try {


                    showEndDatePicker();
                } catch (Exception e) {
                    ErrorLogger.log(LOG_TAG);
                    ErrorLogger.logException(e);
                    e.printStackTrace();
                }
            } else if (id == R.id.search_btn) {
                // Only shows the filter bar; no fetch happens here.
                searchBar.setVisibility(View.VISIBLE);
            } else if (id == R.id.search_x) {
                searchBar.setVisibility(View.GONE);
                try {


                    InputMethodManager inputManager = (InputMethodManager)
                            getSystemService(Context.INPUT_METHOD_SERVICE);

                    inputManager.hideSoftInputFromWindow(
                            searchBar.getWindowToken(), 0);

                } catch (Exception ignore) {
                }

                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                // setText fires the text callbacks of searchWatcher with an empty string, once the
                // watcher has been attached.
                searchField.setText("");
            } else if (id == R.id.date_icon1) {
                try {


                    showStartDatePicker();
                } catch (Exception e) {
                    ErrorLogger.log(LOG_TAG);
                    ErrorLogger.logException(e);
                    e.printStackTrace();
                }
            } else if (id == R.id.date_icon2) {
                try {

                    showEndDatePicker();
                } catch (Exception e) {
                    ErrorLogger.log(LOG_TAG);
                    ErrorLogger.logException(e);
                    e.printStackTrace();
                }
            }
        } catch (
                Exception e) {
            ErrorLogger.log(LOG_TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the keyboard closed when the screen opens, even though searchField is in the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_comm_report);
        context = this;
        resultListener = this;
        session = new SessionPrefs(getApplicationContext());

        coordinatorLayout = findViewById(R.id.coordinator);
        refreshLayout = findViewById(R.id.swirefersh);
        refreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.COMMISSION_OPERATOR_TITLE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        searchBar = findViewById(R.id.search_bar);
        searchField = findViewById(R.id.search_field);
        // Because the dialog cannot be cancelled, once it is shown only hideProgress, called from
        // onResult, closes it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        startDateView = findViewById(R.id.inputDate1);
        endDateView = findViewById(R.id.inputDate2);
        calendar = Calendar.getInstance();


        // Both pickers start on today's date; Calendar.MONTH is zero-based, so March is 2.
        startDay = calendar.get(Calendar.DAY_OF_MONTH);
        startMonth = calendar.get(Calendar.MONTH);
        startYear = calendar.get(Calendar.YEAR);

        endDay = calendar.get(Calendar.DAY_OF_MONTH);
        endMonth = calendar.get(Calendar.MONTH);
        endYear = calendar.get(Calendar.YEAR);

        // fetchReport receives whatever text these views hold, whether it was set here with
        // AppConstants.DATE_FORMAT or later by a picker listener.
        startDateView.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT).format(new Date(System.currentTimeMillis())));
        endDateView.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT).format(new Date(System.currentTimeMillis())));
        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);
        findViewById(R.id.inputDate1).setOnClickListener(this);
        findViewById(R.id.inputDate2).setOnClickListener(this);
        findViewById(R.id.icon_search).setOnClickListener(this);

        // Loads today's report at once. The dialog appears only if the flag is already true, which
        // is not the case until a first successful result.
        fetchReport(startDateView.getText().toString().trim(), endDateView.getText().toString().trim(), AppConstants.progressDialogEnabled);

        try {
            // Pull-to-refresh is handed to CommOrderRefreshListener; onResult and the offline
            // branch of fetchReport stop the spinner.
            refreshLayout.setOnRefreshListener(new CommOrderRefreshListener(this));
        } catch (Exception e) {
            ErrorLogger.log(LOG_TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }

    }

    /**
     * Start Date Listener class implements the DatePickerDialog.OnDateSetListener
     */
    class StartDateSetListener implements DatePickerDialog.OnDateSetListener {

        /**
         * Stores the pick so the next start picker opens on it, then writes it as text. Day and
         * month are padded to two digits and the month is shifted from zero-based: day 5 with
         * month index 2 gives "05 - 03 - " followed by the year.
         */
        public void onDateSet(DatePicker startDatePicker, int selectedYear,
                              int selectedMonth, int selectedDay) {

            startYear = selectedYear;
            startMonth = selectedMonth;
            startDay = selectedDay;

            StringBuilder builder = new StringBuilder();
            builder.append((startDay < 10) ? ("0" + startDay) : (startDay));
            builder.append(" - ");
            builder.append(((startMonth + 1) < 10) ? ("0" + (startMonth + 1)) : (startMonth + 1));
            builder.append(" - ");
            builder.append(startYear);

            startDateView.setText(builder.toString());

        }
    }

    class EndDateSetListener implements DatePickerDialog.OnDateSetListener {

        /**
         * Same as the start listener, but it updates the end fields and endDateView.
         */
        public void onDateSet(DatePicker endDatePicker, int selectedYear,
                              int selectedMonth, int selectedDay) {

            endYear = selectedYear;
            endMonth = selectedMonth;
            endDay = selectedDay;


            StringBuilder builder = new StringBuilder();
            builder.append((endDay < 10) ? ("0" + endDay) : (endDay));
            builder.append(" - ");
            builder.append(((endMonth + 1) < 10) ? ("0" + (endMonth + 1)) : (endMonth + 1));
            builder.append(" - ");
            builder.append(endYear);

            endDateView.setText(builder.toString());

        }
    }


    /**
     * Shows start date picker dialog
     */
    public final void showStartDatePicker() {
        try {


            // A new dialog is built on each call and opens on the stored start date, which is
            // today until a date is picked.
            startDatePickerDialog = new DatePickerDialog(CommReportActivity.this, new StartDateSetListener(), startYear, startMonth, startDay);
            startDatePickerDialog.show();
        } catch (Exception e) {
            ErrorLogger.log(LOG_TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }


    }

    /**
     * Shows end date picker dialog
     */
    public final void showEndDatePicker() {
        try {


            // Opens on the stored end date, which the end listener updates.
            endDatePickerDialog = new DatePickerDialog(CommReportActivity.this, new EndDateSetListener(), endYear, endMonth, endDay);
            endDatePickerDialog.show();

        } catch (Exception e) {
            ErrorLogger.log(LOG_TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Builds the list from AppDataStore.commissionReports, not from the result string passed to
     * onResult, together with the current date texts.
     */
    public void setupListView() {
        try {
            StickyListHeadersListView stickyList = findViewById(R.id.activity_stickylistheaders_listview);

            // Later fetches pass this flag as showDialog, so they show the progress dialog.
            AppConstants.progressDialogEnabled = true;
            // The adapter receives the date texts as they are now, so a picker change made after
            // the request was sent shows up here.
            reportDataSource = new TransactionReportAdapter(this, AppDataStore.commissionReports, startDateView.getText().toString().trim(), endDateView.getText().toString().trim());
            stickyList.setOnItemClickListener(new ActivityItemClickListener(this));
            // Added once: the watcher filters whichever adapter is current.
            if (searchWatcher == null) {
                searchWatcher = new SearchTextWatcher(this);
                searchField.addTextChangedListener(searchWatcher);
            }

            // The list gets three layers: the report adapter, a fade-in animation adapter around
            // it, and the sticky-header decorator outside; the decorator's list wrapper is set
            // before the list receives it.
            wrappedAdapter = new AlphaInAnimationAdapter(reportDataSource);
            StickyListHeadersAdapterDecorator stickyAdapter = new StickyListHeadersAdapterDecorator(wrappedAdapter);
            stickyAdapter.setListViewWrapper(new StickyListHeadersListViewWrapper(stickyList));

            // Both animators wait 500 ms before the first items animate in.
            wrappedAdapter.getViewAnimator().setInitialDelayMillis(500);
            stickyAdapter.getViewAnimator().setInitialDelayMillis(500);

            stickyList.setAdapter(stickyAdapter);
        } catch (Exception e) {
            ErrorLogger.log(LOG_TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Function to fetch commission report
     **/
    public final void fetchReport(String startDate, String endDate, boolean showDialog) {
        try {
            // When offline, no request is sent: the refresh spinner is stopped and a warning
            // shown, and the progress dialog is never opened.
            if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {
                if (showDialog) {
                    progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                    showProgress();
                }
                String url = AppConstants.MY_APP_URL;

                // The request text joins a command word and both date texts with "~", so start
                // text A and end text B give "COMMREP~A~B".
                String msg = "COMMREP~" + startDate + "~" + endDate;


                Map<String, String> params = new HashMap<>();
                // The sender is the username stored in SessionPrefs.
                params.put(AppConstants.FROM_KEY, session.getUsername());
                params.put(AppConstants.MESSAGE_KEY, msg);

                // The reply comes back asynchronously to onResult through resultListener.
                ApiClient.getInstance(getApplicationContext()).sendRequest(resultListener, url, params);
            } else {
                refreshLayout.setRefreshing(false);
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();
            }

        } catch (Exception e) {
            ErrorLogger.log(LOG_TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(String result, String message) {
        try {


            // Indicators are cleared first, so they close on every reply. A null result then
            // throws at equals, and that exception is only logged.
            hideProgress();
            refreshLayout.setRefreshing(false);

            // On "0" the list is rebuilt from AppDataStore.commissionReports and the server's
            // message is shown as a toast.
            if (result.equals("0")) {
                setupListView();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            } else if (result.equals("1")) {
                // Codes "1" and "ERROR" show the server's message; any other code shows the
                // generic server string instead.
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();
            } else if (result.equals("ERROR")){
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();
            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.server));
                sweetAlertDialog.show();
            }
        } catch (Exception e) {
            ErrorLogger.log(LOG_TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }
    }
}
