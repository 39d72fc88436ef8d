/*
 * Shows a retailer sales report for a from/to date range in a sticky-header list whose rows fade
 * in. onCreate fills both date labels with today's date and then calls fetchReport at once.
 * fetchReport sends a "RetSale~from~to" message, with the session user name, through RequestSender
 * and names this activity as the ResponseListener. The reply comes back in onResult, which hides
 * the progress dialog and the swipe spinner. On status "0", onResult calls setupListView to
 * rebuild the list from AppDataStore.retailerSales. The date, refresh and search listeners are
 * separate classes that reach this activity's private state through the static accessors at the
 * end.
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
import unnamed.FromDateSetListener;
import unnamed.NetworkUtils;
import unnamed.ActivityItemClickListener;
import unnamed.BackClickListener;
import unnamed.ReportRefreshListener;
import unnamed.ReportRequest;
import unnamed.ReportSearchTextWatcher;
import unnamed.RequestSender;
import unnamed.ResponseListener;
import unnamed.SessionPrefs;
import unnamed.SweetAlertDialog;
import unnamed.ToDateSetListener;

public class RetailerWiseActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private static final String TAG = RetailerWiseActivity.class.getSimpleName();
    private TextView fromDateView;
    private TextView toDateView;
    private EditText searchField;
    private Toolbar toolbar;
    private CoordinatorLayout coordinatorLayout;
    private ResponseListener responseListener;
    private LinearLayout searchBar;
    private Calendar calendar;
    /**
     * These starting values are only placeholders, because onCreate replaces them with today's
     * date before any picker can open. The month is zero-based, as Calendar.MONTH returns it and
     * as DatePickerDialog expects it, so the fourth month is stored as 3.
     */
    private int startYear = 2018, startMonth = 1, startDay = 1;
    private ProgressDialog progressDialog;
    private int endDay = 1;
    private int endMonth = 1;
    /**
     * A new dialog is built each time showStartDatePicker or showEndDatePicker runs, so these
     * fields hold only the last dialog shown.
     */
    DatePickerDialog startDatePicker;
    DatePickerDialog endDatePicker;
    private int endYear = 2018;
    private AlphaInAnimationAdapter animationAdapter;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Replaced by setupListView on every status "0" reply. It is null until the first successful
     * fetch, so getReportRequest can return null before then.
     */
    private ReportRequest reportRequest;
    SessionPrefs session;
    private Context context;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the soft keyboard closed when the screen opens, even though the layout contains
        // the editable search field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_retailer_report);
        context = this;
        responseListener = this;
        session = new SessionPrefs(getApplicationContext());
        coordinatorLayout = findViewById(R.id.coordinator);
        refreshLayout = findViewById(R.id.swirefersh);
        refreshLayout.setColorSchemeResources(R.color.swipe_orange,
                R.color.swipe_green,
                R.color.swipe_blue
        );
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.RETAILER_SALE_TITLE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        searchBar = findViewById(R.id.search_bar);
        searchField = findViewById(R.id.search_field);
        progressDialog = new ProgressDialog(context);
        // The dialog cannot be cancelled by the user and is dismissed only in onResult.
        progressDialog.setCancelable(false);


        fromDateView = findViewById(R.id.inputDate1);
        toDateView = findViewById(R.id.inputDate2);
        calendar = Calendar.getInstance();

        // Both pickers start on today's date. For example, on day 5 of the fourth month each
        // picker opens at day 5, month 3 of the current year.
        startDay = calendar.get(Calendar.DAY_OF_MONTH);
        startMonth = calendar.get(Calendar.MONTH);
        startYear = calendar.get(Calendar.YEAR);

        endDay = calendar.get(Calendar.DAY_OF_MONTH);
        endMonth = calendar.get(Calendar.MONTH);
        endYear = calendar.get(Calendar.YEAR);

        // The labels use AppConstants.DATE_FORMAT. fetchReport sends the trimmed label text, not
        // the int fields; the int fields only set the date a picker opens on.
        SimpleDateFormat dateFormat = new SimpleDateFormat(AppConstants.DATE_FORMAT);
        fromDateView.setText(dateFormat.format(new Date(System.currentTimeMillis())));
        toDateView.setText(dateFormat.format(new Date(System.currentTimeMillis())));

        // The calendar icons and the date labels themselves both open the matching picker (see
        // onClick).
        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);
        findViewById(R.id.inputDate1).setOnClickListener(this);
        findViewById(R.id.inputDate2).setOnClickListener(this);
        findViewById(R.id.icon_search).setOnClickListener(this);
        // The progress dialog appears on this first fetch only if AppConstants.progressDialogEnabled is
        // already true. setupListView sets it to true, so later searches show the dialog.
        fetchReport(fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), AppConstants.progressDialogEnabled);
        try {
            // Pull-to-refresh goes through ReportRefreshListener. A failure while setting it is
            // caught and logged, so onCreate still finishes.
            refreshLayout.setOnRefreshListener(new ReportRefreshListener(this));
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            e.printStackTrace();
        }

    }

    /**
     * Opens a picker that starts on startYear/startMonth/startDay and passes a new
     * FromDateSetListener, which receives this activity. Any exception is logged and then no
     * picker appears.
     */
    private void showStartDatePicker() {
        try {
            startDatePicker = new DatePickerDialog(this, new FromDateSetListener(this), startYear, startMonth, startDay);
            startDatePicker.show();
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            e.printStackTrace();
        }

    }

    /**
     * Opens a picker that starts on endYear/endMonth/endDay and passes a new ToDateSetListener.
     * Any exception is logged and then no picker appears.
     */
    private void showEndDatePicker() {
        try {
            endDatePicker = new DatePickerDialog(this, new ToDateSetListener(this), endYear, endMonth, endDay);
            endDatePicker.show();
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            e.printStackTrace();
        }

    }

    /**
     * The check stops repeated fetches from calling show on a dialog that is already on screen. It
     * pairs with dismissProgress in onResult.
     */
    private void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Does nothing when the dialog is not showing, so onResult can call it after fetches made with
     * showDialog false.
     */
    private void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Rebuilds the list after a successful fetch. A new ReportRequest, built over
     * AppDataStore.retailerSales and the current label texts, becomes the base adapter. It is
     * wrapped first in AlphaInAnimationAdapter for the fade-in and then in
     * StickyListHeadersAdapterDecorator for the headers, and both animate for 500 ms. The method
     * also turns AppConstants.progressDialogEnabled on; later searches from this screen pass that
     * flag as showDialog.
     */
    public void setupListView() {
        try {
            StickyListHeadersListView stickyList = findViewById(R.id.activity_stickylistheaders_listview);
            AppConstants.progressDialogEnabled = true;
            reportRequest = new ReportRequest(this, AppDataStore.retailerSales,fromDateView.getText().toString().trim(),toDateView.getText().toString().trim());
            stickyList.setOnItemClickListener(new ActivityItemClickListener(this));
            searchField.addTextChangedListener(new ReportSearchTextWatcher(this));
            animationAdapter = new AlphaInAnimationAdapter(reportRequest);

            final StickyListHeadersAdapterDecorator stickyAdapter = new StickyListHeadersAdapterDecorator(animationAdapter);
            stickyAdapter.setListViewWrapper(new StickyListHeadersListViewWrapper(stickyList));
            animationAdapter.getViewAnimator().setAnimationDurationMillis(500);
            stickyAdapter.getViewAnimator().setAnimationDurationMillis(500);
            stickyList.setAdapter(stickyAdapter);
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            e.printStackTrace();
        }

    }

    /**
     * Handles taps by view id. An exception in any branch is caught at the end and logged.
     */
    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.date_icon1:
                    showStartDatePicker();
                    break;
                case R.id.date_icon2:
                    showEndDatePicker();
                    break;
                case R.id.inputDate1:
                    showStartDatePicker();
                    break;
                case R.id.inputDate2:
                    showEndDatePicker();
                    break;
                case R.id.search_btn:
                    searchBar.setVisibility(View.VISIBLE);
                    break;
                case R.id.icon_search:
                    try {
                        // The search icon fetches again using the current label texts, then hides
                        // the keyboard through the search bar's window token.
                        fetchReport(fromDateView.getText().toString().trim(), toDateView.getText().toString().trim(), AppConstants.progressDialogEnabled);
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception e) {

                    }
                    try {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        ErrorLogger.log(TAG);
                        ErrorLogger.log(e);
                        e.printStackTrace();
                    }

                    break;
                // Closing the bar hides it and the keyboard. Clearing the field afterwards passes
                // an empty string to every text watcher registered on it.
                case R.id.search_x:
                    searchBar.setVisibility(View.GONE);
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception e) {
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    searchField.setText("");


                    break;
            }
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            e.printStackTrace();
        }

    }

    /**
     * Sends one report request only when a network connection exists. When offline it sends
     * nothing, stops any pull-to-refresh spinner and shows a no-connection warning. With
     * showDialog true, a progress dialog that cannot be cancelled covers the wait until onResult
     * dismisses it.
     */
    private void fetchReport(final String fromDate, final String toDate, boolean showDialog) {

        try {
            if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {
                if (showDialog) {
                    progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                    showProgress();
                }
                // The message joins the tag and both dates with "~": fromDate "A" and toDate "B"
                // give "RetSale~A~B". The dates are sent exactly as given, with no check that from
                // comes before to.
                StringBuilder builder = new StringBuilder();
                builder.append("RetSale~");

                builder.append(fromDate);
                builder.append("~");
                builder.append(toDate);
                String message = builder.toString();
                Map<String, String> params = new HashMap<>();
                // The request is identified by the session's user name under FROM_KEY.
                params.put(AppConstants.FROM_KEY, session.getUsername());
                params.put(AppConstants.MESSAGE_KEY, message);
                RequestSender sender = RequestSender.getInstance(getApplicationContext());
                // The reply goes to responseListener, which is this activity, and arrives through
                // onResult.
                sender.sendRequest(responseListener, AppConstants.MY_APP_URL, params);

            } else {

                // A pull-to-refresh may have started the spinner before this check. It is stopped
                // here because no reply will come to stop it.
                refreshLayout.setRefreshing(false);
                SweetAlertDialog alertDialog = new SweetAlertDialog(RetailerWiseActivity.this, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(getString(R.string.network_conn));
                alertDialog.show();

            }
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            e.printStackTrace();
        }

    }

    /**
     * Clears both wait indicators first, then branches on status. "0" rebuilds the list and shows
     * message as a toast; "1" and "ERROR" show message in a warning; any other value shows the
     * generic server string instead of message. A null status throws on equals and is only logged,
     * by which point the indicators are already cleared.
     */
    @Override
    public void onResult(final String status, final String message) {
        try {
            dismissProgress();
            refreshLayout.setRefreshing(false);
            if (status.equals("0")) {
                setupListView();
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            } else if (status.equals("1")) {
                SweetAlertDialog alertDialog = new SweetAlertDialog(RetailerWiseActivity.this, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(message);
                alertDialog.show();

            } else if (status.equals("ERROR")) {

                SweetAlertDialog alertDialog = new SweetAlertDialog(RetailerWiseActivity.this, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(message);
                alertDialog.show();

            } else {
                SweetAlertDialog alertDialog = new SweetAlertDialog(RetailerWiseActivity.this, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(getString(R.string.server));
                alertDialog.show();
            }
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            e.printStackTrace();
        }
    }

    // Accessors used by the listener classes of this screen
    public static TextView getFromDateView(RetailerWiseActivity activity) {
        return activity.fromDateView;
    }

    public static TextView getToDateView(RetailerWiseActivity activity) {
        return activity.toDateView;
    }

    /**
     * These setters only store a date so the next picker opens on it. They change neither the
     * labels nor the report.
     */
    public static void setStartYear(RetailerWiseActivity activity, int year) {
        activity.startYear = year;
    }

    public static void setStartMonth(RetailerWiseActivity activity, int month) {
        activity.startMonth = month;
    }

    public static void setStartDay(RetailerWiseActivity activity, int day) {
        activity.startDay = day;
    }

    public static void setEndYear(RetailerWiseActivity activity, int year) {
        activity.endYear = year;
    }

    public static void setEndMonth(RetailerWiseActivity activity, int month) {
        activity.endMonth = month;
    }

    public static void setEndDay(RetailerWiseActivity activity, int day) {
        activity.endDay = day;
    }

    /**
     * Lets other classes run the private fetchReport with their own dates and dialog choice.
     */
    public static void startReport(RetailerWiseActivity activity, String fromDate, String toDate, boolean showDialog) {
        activity.fetchReport(fromDate, toDate, showDialog);
    }

    /**
     * Returns null until the first status "0" reply.
     */
    public static ReportRequest getReportRequest(RetailerWiseActivity activity) {
        return activity.reportRequest;
    }

    public static EditText getSearchField(RetailerWiseActivity activity) {
        return activity.searchField;
    }
}
