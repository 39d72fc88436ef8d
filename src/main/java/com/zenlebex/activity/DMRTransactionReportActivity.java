/*
 * Shows DMR transactions for a chosen date range. onCreate fills both date views with today's
 * date, wires the click listeners and sends a first request. onCreate, the swipe gesture and the
 * search icon all choose between a range request and a number search in the same way: only a
 * non-empty number that passes validateSearchNumber is searched. Both request methods join an
 * action constant and their arguments with "~" into one message and post it, with the session
 * username, through TransactionListLoader. onResult stops the progress indicators and, on status
 * "0", rebuilds the list through initListView. The date views' text is the state shared by the
 * pickers, the requests and the adapter, and AppConstants.progressDialogEnabled is a static flag
 * that initListView sets to true.
 */
package com.zenlebex.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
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

import unnamed.TransactionListLoader;
import unnamed.SessionPrefs;
import unnamed.DmrReportBackClickListener;
import unnamed.AppConstants;
import unnamed.NetworkUtils;
import unnamed.BaseActivity;
import unnamed.SweetAlertDialog;
import unnamed.ErrorLogger;
import android.support.v7.app.AppCompatDelegate;
import unnamed.ResponseListener;
import unnamed.DmrTransactionReportAdapter;
import unnamed.AppDataStore;

/**
 * Screen that lists DMR transactions for a date range, optionally narrowed to one searched number.
 * It sends requests through TransactionListLoader and receives the results in onResult. The list
 * itself is read from AppDataStore.dmrTransactionList, not from the response text.
 */
public class DMRTransactionReportActivity extends BaseActivity implements View.OnClickListener, ResponseListener
{
    /**
     * Tag passed to ErrorLogger.log in every catch block below.
     */
    public static final String logTag = DMRTransactionReportActivity.class.getSimpleName();

    static {
        // Runs once, when the class is loaded and before any instance exists, so AppCompat can use
        // vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public Context context;
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public ProgressDialog progressDialog;
    /**
     * Holds this activity as the listener handed to TransactionListLoader, so replies come back to
     * onResult.
     */
    public ResponseListener responseListener;
    public SessionPrefs session;
    /**
     * Replaced by a new adapter on every successful load; the search watcher always filters the
     * adapter held here at that moment.
     */
    public DmrTransactionReportAdapter transactionAdapter;
    public AlphaInAnimationAdapter animationAdapter;
    public SwipeRefreshLayout refreshLayout;
    public EditText searchField;
    /**
     * Created on the first successful load and kept, so later loads do not add a second watcher to
     * searchField.
     */
    public TextWatcher searchWatcher;
    public LinearLayout searchBar;
    public Calendar calendar;

    /**
     * Months are zero-based, as in Calendar.MONTH and DatePickerDialog; onCreate replaces these
     * starting values with today's date before any picker can open.
     */
    public int fromDay = 1;
    public int fromMonth = 1;
    public int fromYear = 2018;

    /**
     * Requests and the adapter receive this view's text, not the int fields.
     */
    public TextView fromDateView;

    public int toDay = 1;
    public int toMonth = 1;
    public int toYear = 2018;

    public TextView toDateView;

    public DatePickerDialog fromDatePickerDialog;
    public DatePickerDialog toDatePickerDialog;

    public EditText searchNumberField;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens, even though it has edit fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_dmr_transaction_report);

        context = this;
        responseListener = this;
        session = new SessionPrefs(getApplicationContext());

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        refreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        //adding toolbar to the activity
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.DMR_REPORTS_TITLE);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));

        toolbar.setNavigationOnClickListener(new DmrReportBackClickListener(this));

        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);

        searchBar = (LinearLayout) findViewById(R.id.search_bar);
        searchField = (EditText) findViewById(R.id.search_field);


        // The dialog cannot be dismissed with back. hideProgress in onResult is the only place
        // that closes it after a request.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        fromDateView = (TextView) findViewById(R.id.inputDate1);
        toDateView = (TextView) findViewById(R.id.inputDate2);
        searchNumberField = (EditText) findViewById(R.id.inputsearch);

        // get the current date
        calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so these values go
        // to the pickers unchanged.
        fromDay = calendar.get(Calendar.DATE);
        fromMonth = calendar.get(Calendar.MONTH);
        fromYear = calendar.get(Calendar.YEAR);

        toDay = calendar.get(Calendar.DATE);
        toMonth = calendar.get(Calendar.MONTH);
        toYear = calendar.get(Calendar.YEAR);

        // The first text uses AppConstants.DATE_FORMAT. After a pick, the views hold the pickers'
        // own day/month/year text instead, and whichever text is shown is what gets sent.
        fromDateView.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT).format(new Date(System.currentTimeMillis())));
        toDateView.setText(new SimpleDateFormat(AppConstants.DATE_FORMAT).format(new Date(System.currentTimeMillis())));

        findViewById(R.id.date_icon1).setOnClickListener(this);
        findViewById(R.id.date_icon2).setOnClickListener(this);
        findViewById(R.id.inputDate1).setOnClickListener(this);
        findViewById(R.id.inputDate2).setOnClickListener(this);
        findViewById(R.id.icon_search).setOnClickListener(this);

        // A non-empty number is validated and searched, and an empty one requests the whole range;
        // an invalid number sends nothing, so no dialog or reply follows.
        if(searchNumberField.getText().toString().trim().length() > 0)
        {
            if(validateSearchNumber())
            {
                // Passes the shared static flag, so whether this first request shows a dialog
                // depends on whether an earlier load in the process already set it to true in
                // initListView.
                requestSearchReport(
                        fromDateView.getText().toString().trim(),
                        toDateView.getText().toString().trim(),
                        searchNumberField.getText().toString().trim(),AppConstants.progressDialogEnabled);
            }
        }else
        {
            requestReport(
                    fromDateView.getText().toString().trim(),
                    toDateView.getText().toString().trim(), AppConstants.progressDialogEnabled);
        }

        //initiate the listener
        try
        {
            // Only the call that registers the listener is inside this try; the handler's body
            // runs later, outside it.
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {

                    if(searchNumberField.getText().toString().trim().length() > 0)
                    {
                        if(validateSearchNumber())
                        {
                            // A swipe always passes true, so the progress dialog shows alongside
                            // the swipe indicator.
                            requestSearchReport(
                                    fromDateView.getText().toString().trim(),
                                    toDateView.getText().toString().trim(),
                                    searchNumberField.getText().toString().trim(),true);
                        }else
                        {
                            // An invalid number sends no request, so onResult will not stop
                            // the indicator.
                            refreshLayout.setRefreshing(false);
                        }
                    }else
                    {
                        requestReport(
                                fromDateView.getText().toString().trim(),
                                toDateView.getText().toString().trim(), true);
                    }

                }
            });
        }catch (Exception e)
        {
            ErrorLogger.log(logTag);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }

    }

    //load list view
    public void initListView()
    {
        try
        {
            StickyListHeadersListView listView = (StickyListHeadersListView) findViewById(
                    R.id.activity_stickylistheaders_listview);

            // Set after the first successful load, so later search-icon requests that pass
            // AppConstants.progressDialogEnabled also show the progress dialog.
            AppConstants.progressDialogEnabled = true;

            // The adapter receives the date texts as they read when the reply arrives, not the
            // values captured when the request was sent.
            transactionAdapter = new DmrTransactionReportAdapter(
                    this, AppDataStore.dmrTransactionList,
                    fromDateView.getText().toString().trim(),
                    toDateView.getText().toString().trim()
            );


            listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
                public void onItemClick(
                        android.widget.AdapterView<?> parent,
                        View view,
                        int position,
                        long id)
                {
                    // The Intent carries no extras, so the tapped position reaches the details
                    // screen only through AppDataStore.selectedPosition.
                    AppDataStore.selectedPosition = position;
                    startActivity(new Intent(
                            context,
                            TransactionDetailsActivity.class));

                }
            });

            //listener for search, added once: it filters whichever adapter is current
            if (searchWatcher == null) {
                searchWatcher = new TextWatcher() {
                    public void afterTextChanged(Editable s) {
                    }

                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start, int before, int count)
                    {
                        // Empty text clears the filter and shows every row again.
                        if(s.length() > 0) {
                            // Goes through the transactionAdapter field, so after a reload it
                            // filters the newest adapter, not the one that was current when the
                            // watcher was made.
                            transactionAdapter.filter(s.toString());

                        } else {
                            transactionAdapter.filter("");
                        }

                    }
                };
                searchField.addTextChangedListener(searchWatcher);
            }

            // Wrapping order: transactionAdapter, then AlphaInAnimationAdapter, then the sticky decorator.
            // Only the outermost adapter is attached to the list.
            animationAdapter = new AlphaInAnimationAdapter(transactionAdapter);
            StickyListHeadersAdapterDecorator stickyAdapter = new StickyListHeadersAdapterDecorator(animationAdapter);
            stickyAdapter.setListViewWrapper(new StickyListHeadersListViewWrapper(listView));

            // Both animators wait 500 ms before the first row fades in.
            animationAdapter.getViewAnimator().setInitialDelayMillis(500);
            stickyAdapter.getViewAnimator().setInitialDelayMillis(500);

            listView.setAdapter(stickyAdapter);

        }catch (Exception e)
        {
            ErrorLogger.log(logTag);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v)
    {
        try
        {
            switch (v.getId())
            {
                case R.id.search_btn:
                    // Showing the bar leaves its text as it was, so an earlier filter stays
                    // applied.
                    searchBar.setVisibility(View.VISIBLE);
                    break;
                case R.id.search_x:
                    searchBar.setVisibility(View.GONE);
                    try
                    {
                        // A failure to hide the keyboard is dropped, so the field below is still
                        // cleared.
                        InputMethodManager mgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        mgr.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception e) {}

                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Once a list has loaded, clearing the text fires the watcher with empty text,
                    // and filter("") brings back every row.
                    searchField.setText("");
                    break;


                // The icon and the text view for each date open the same picker, so the cases come
                // in pairs.
                case R.id.date_icon1:
                    try
                    {
                        showFromDatePicker();

                    }catch (Exception e)
                    {
                        ErrorLogger.log(logTag);
                        ErrorLogger.logException(e);
                        e.printStackTrace();
                    }
                    break;
                case R.id.date_icon2:

                    try
                    {
                        showToDatePicker();
                    }catch (Exception e)
                    {
                        ErrorLogger.log(logTag);
                        ErrorLogger.logException(e);
                        e.printStackTrace();
                    }
                    break;

                case R.id.inputDate1:

                    try
                    {
                        showFromDatePicker();
                    }catch (Exception e)
                    {
                        ErrorLogger.log(logTag);
                        ErrorLogger.logException(e);
                        e.printStackTrace();
                    }


                    break;
                case R.id.inputDate2:

                    try
                    {
                        showToDatePicker();
                    }catch (Exception e)
                    {
                        ErrorLogger.log(logTag);
                        ErrorLogger.logException(e);
                        e.printStackTrace();
                    }
                    break;
                case R.id.icon_search:

                    try
                    {
                        // Same choice as in onCreate, again passing the shared flag for the
                        // dialog.
                        if(searchNumberField.getText().toString().trim().length() > 0)
                        {
                            if(validateSearchNumber())
                            {
                                requestSearchReport(
                                        fromDateView.getText().toString().trim(),
                                        toDateView.getText().toString().trim(),
                                        searchNumberField.getText().toString().trim(),
                                        AppConstants.progressDialogEnabled);
                            }
                        }else
                        {
                            requestReport(
                                    fromDateView.getText().toString().trim(),
                                    toDateView.getText().toString().trim(),
                                    AppConstants.progressDialogEnabled);
                        }

                        // Hiding the keyboard shares the try with the request, so an exception
                        // while sending skips it and is dropped without logging.
                        InputMethodManager mgr = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                        mgr.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception e) {}

                    try
                    {
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                    }catch (Exception e)
                    {
                        ErrorLogger.log(logTag);
                        ErrorLogger.logException(e);
                        e.printStackTrace();
                    }
                    break;
            }



        }catch (Exception e)
        {
            ErrorLogger.log(logTag);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }

    }

    //show from date picker dialog method
    public final void showFromDatePicker()
    {
        try
        {
            //create instance for date picker dialog
            fromDatePickerDialog =new DatePickerDialog(DMRTransactionReportActivity.this, new DatePickerDialog.OnDateSetListener()
            {

                @Override
                public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth)
                {
                    //show selected date to text box
                    fromDay = dayOfMonth;
                    fromMonth = monthOfYear;
                    fromYear = year;
                    // Adds 1 to the zero-based month and does not zero-pad. For example, day 5
                    // with monthOfYear 2 gives "5/3/" followed by the year.
                    fromDateView.setText(""+dayOfMonth+"/"+(monthOfYear+1)+"/"+year+"");

                }
            }, fromYear, fromMonth,fromDay);

            fromDatePickerDialog.show();

        }catch (Exception e)
        {
            ErrorLogger.log(logTag);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }
    }

    //show date dialog method
    public final void showToDatePicker()
    {
        try
        {
            //create instance for date picker dialog
            toDatePickerDialog =new DatePickerDialog(DMRTransactionReportActivity.this, new DatePickerDialog.OnDateSetListener()
            {

                @Override
                public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth)
                {
                    //show selected date to text box
                    toDay = dayOfMonth;
                    toMonth = monthOfYear;
                    toYear = year;
                    toDateView.setText(""+dayOfMonth+"/"+(monthOfYear+1)+"/"+year+"");

                }
            }, toYear, toMonth,toDay);

            toDatePickerDialog.show();
        }catch (Exception e)
        {
            ErrorLogger.log(logTag);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }
    }

    public final void showProgress() {
        // The isShowing check means two quick requests still show a single dialog.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    public final void hideProgress() {
        // Dismisses only a showing dialog, so onResult can call this after a request that was sent
        // with its flag false.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    //method for number validation block
    public final boolean validateSearchNumber()
    {
        try {
            // A number that is empty after trimming shows err_msg_number and fails.
            if (searchNumberField.getText().toString().trim().length() < 1)
            {
                SweetAlertDialog alertPopup = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertPopup.setTitleText(context.getResources().getString(R.string.oops));
                alertPopup.setContentText(context.getResources().getString(R.string.err_msg_number));
                alertPopup.show();
                return false;
            }

            // Trimmed lengths 1 to 9 fail with err_v_msg_number, and 10 or more pass, with no
            // check that the characters are digits. For example, "12345" fails and any
            // 10-character entry passes.
            if(searchNumberField.getText().toString().trim().length() <= 9)
            {
                SweetAlertDialog alertPopup = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertPopup.setTitleText(context.getResources().getString(R.string.oops));
                alertPopup.setContentText(context.getResources().getString(R.string.err_v_msg_number));
                alertPopup.show();
                return false;
            }else
            {
                return true;
            }
        }
        catch (Exception e) {
            // On any exception the method logs and returns true, so the caller still sends the
            // search.
            e.printStackTrace();
            ErrorLogger.log(logTag);
            ErrorLogger.logException(e);
            return true;
        }


    }

    public final void requestSearchReport(String fromDate,
                                     String toDate,String searchNumber,boolean isLoadingServerData)
    {
        try
        {
            // When offline, nothing is sent. The swipe indicator is stopped here because no
            // onResult will come to stop it.
            if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {

                // The dialog shows only when the flag is true; otherwise only a running swipe
                // indicator shows progress.
                if(isLoadingServerData)
                {
                    progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                    showProgress();
                }

                // Builds the message as action~number~from~to. With dates a and b and number n it
                // is the action followed by "~n~a~b", and each date goes in whatever format its
                // view shows.
                String message = AppConstants.DMR_SENDER_HISTORY_ACTION + "~" + searchNumber + "~"
                        + fromDate + "~" + toDate;

                Map<String, String> params = new HashMap<String, String>();
                // The session username goes under FROM_KEY. The loader posts both parameters to
                // DMR_URL and reports back through responseListener.
                params.put(AppConstants.FROM_KEY, session.getUsername());
                params.put(AppConstants.MESSAGE_KEY, message);
                TransactionListLoader.getInstance(context).sendRequest(
                        responseListener, AppConstants.DMR_URL, params);
            } else {

                refreshLayout.setRefreshing(false);
                SweetAlertDialog alertPopup = new SweetAlertDialog(DMRTransactionReportActivity.this, SweetAlertDialog.WARNING_TYPE);
                alertPopup.setTitleText(getString(R.string.oops));
                alertPopup.setContentText(getString(R.string.network_conn));
                alertPopup.show();
            }
        }catch (Exception e)
        {
            ErrorLogger.log(logTag);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }


    }

    public final void requestReport(String fromDate,
                               String toDate,boolean isLoadingServerData)
    {

        try
        {
            if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {

                if(isLoadingServerData)
                {
                    progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                    showProgress();


                }

                // Same layout as the search message without the number: action~from~to.
                String message = AppConstants.DMR_TRANSACTION_HISTORY_ACTION + "~" + fromDate + "~" + toDate;

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.FROM_KEY, session.getUsername());
                params.put(AppConstants.MESSAGE_KEY,message);
                TransactionListLoader.getInstance(context).sendRequest(
                        responseListener, AppConstants.DMR_URL, params);

            } else {

                // As in requestSearchReport, no request means no onResult, so the swipe indicator
                // is stopped here.
                refreshLayout.setRefreshing(false);
                SweetAlertDialog alertPopup = new SweetAlertDialog(DMRTransactionReportActivity.this, SweetAlertDialog.WARNING_TYPE);
                alertPopup.setTitleText(getString(R.string.oops));
                alertPopup.setContentText(getString(R.string.network_conn));
                alertPopup.show();
            }
        }catch (Exception e)
        {
            ErrorLogger.log(logTag);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }

    }

    @Override
    public void onResult(String status, String response)
    {
        try
        {
            // Both indicators are stopped before any branch, so neither stays up whatever the
            // status.
            hideProgress();
            refreshLayout.setRefreshing(false);
            // A null status throws here and reaches the catch, which only logs; both indicators
            // have already been stopped.
            if(status.equals("0"))
            {
                //call method for load listview
                initListView();

                // On success the response text appears only as a short toast.
                Toast.makeText(context, response ,Toast.LENGTH_SHORT).show();

            }else if(status.equals("1"))
            {
                // "1" and "ERROR" both show the server's own text in a warning popup; any other
                // status shows the generic R.string.server text instead.
                SweetAlertDialog alertPopup = new SweetAlertDialog(DMRTransactionReportActivity.this, SweetAlertDialog.WARNING_TYPE);
                alertPopup.setTitleText(getString(R.string.oops));
                alertPopup.setContentText(response);
                alertPopup.show();

            }else if(status.equals("ERROR"))
            {
                SweetAlertDialog alertPopup = new SweetAlertDialog(DMRTransactionReportActivity.this, SweetAlertDialog.WARNING_TYPE);
                alertPopup.setTitleText(getString(R.string.oops));
                alertPopup.setContentText(response);
                alertPopup.show();

            }else
            {
                SweetAlertDialog alertPopup = new SweetAlertDialog(DMRTransactionReportActivity.this, SweetAlertDialog.WARNING_TYPE);
                alertPopup.setTitleText(getString(R.string.oops));
                alertPopup.setContentText(getString(R.string.server));
                alertPopup.show();

            }

        }catch (Exception e)
        {
            ErrorLogger.log(logTag);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }

    }
    
}
