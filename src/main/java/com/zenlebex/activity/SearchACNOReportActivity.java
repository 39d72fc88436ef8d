/*
 * Lets the user look up a customer account number and lists the transactions returned. Tapping the
 * search icon first checks that the account field is not blank. searchAccount then sends
 * "SEARCH~<number>", with the session user name, through TransactionReportRequester and starts the
 * swipe spinner. onResult stops the spinner and, on status "0", setupListView rebuilds the sticky,
 * fade-in list. Nothing is fetched in onCreate. The static accessors at the end give other classes
 * the account field, the filter field and searchAccount.
 */
package com.zenlebex.activity;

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
import android.widget.Toast;

import com.zenlebex.R;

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
import unnamed.TransactionReportRequester;
import unnamed.ResponseListener;
import unnamed.ActivityItemClickListener;
import unnamed.BackClickListener;
import unnamed.SearchRefreshListener;
import unnamed.SearchTextWatcher;
import unnamed.SessionPrefs;
import unnamed.SweetAlertDialog;
import unnamed.TransactionReportAdapter;

/**
 * Customer account search. It sends the typed account number and, on status "0", builds a
 * sticky-header list of the transaction rows found.
 */
public class SearchACNOReportActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    private static final String TAG = SearchACNOReportActivity.class.getSimpleName();
    /**
     * Public, and replaced on every status "0" reply; it is null before the first successful
     * search.
     */
    public TransactionReportAdapter adapter;
    private SessionPrefs session;
    private Context context;
    /**
     * Holds the account number to look up. It is separate from searchField, which filters the list
     * already shown.
     */
    private EditText accountField;
    private EditText searchField;
    /**
     * Null until the first successful search; the field is kept so the watcher can be checked
     * before it is added.
     */
    private SearchTextWatcher searchWatcher;
    private Toolbar toolbar;
    private CoordinatorLayout coordinatorLayout;

    private ResponseListener responseListener;
    private LinearLayout searchBar;
    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_searchno_report);
        context = this;
        responseListener = this;
        session = new SessionPrefs(getApplicationContext());
        coordinatorLayout = findViewById(R.id.coordinator);
        // refreshLayout and progressDialog are declared further down the class but are set here,
        // before any request can run.
        refreshLayout = findViewById(R.id.swirefersh);
        refreshLayout.setColorSchemeResources(R.color.swipe_orange,
                R.color.swipe_green,
                R.color.swipe_blue
        );
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.CUSTOMER_ACCOUNT_SEARCH_TITLE);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        searchBar = findViewById(R.id.search_bar);
        searchField = findViewById(R.id.search_field);
        // show is never called on this dialog in this class; it exists so that onResult's
        // dismissProgress has a dialog to check.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        accountField = findViewById(R.id.inputsearch);
        findViewById(R.id.icon_search).setOnClickListener(this);
        try {
            // A failure while setting the refresh listener is caught and logged, so onCreate still
            // finishes.
            refreshLayout.setOnRefreshListener(new SearchRefreshListener(this));
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {

                case R.id.search_btn:
                    searchBar.setVisibility(View.VISIBLE);
                    break;
                case R.id.icon_search:
                    try {
                        // A blank account only produces a warning and sends nothing. The keyboard
                        // is hidden whether or not the check passes.
                        if (validateInput()) {
                            searchAccount(accountField.getText().toString().trim());
                        }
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
                case R.id.search_x:
                    // The bar is hidden first. Clearing the field then passes an empty string to
                    // the filter watcher, if one is registered.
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
     * Returns false, after showing a warning, only when the trimmed account text is empty. For
     * example, "   " trims to length 0 and is rejected, while " 42 " passes. If an exception is
     * thrown, the method logs it and still returns true, so the search goes ahead.
     */
    private boolean validateInput() {
        try {

            if (accountField.getText().toString().trim().length()<1) {

                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(context.getResources().getString(R.string.oops));
                alertDialog.setContentText(context.getResources().getString(R.string.errror_pls_search));
                alertDialog.show();
                return false;

            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
        }
        return true;

    }

    /**
     * Sends one lookup when a network connection exists; offline it stops the spinner and shows a
     * warning instead. The reply reaches onResult through responseListener.
     */
    private void searchAccount(String accountNumber) {

        try {
            if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {
                // The spinner is started by hand because no progress dialog is used here;
                // onResult stops it.
                refreshLayout.setRefreshing(true);
                StringBuilder builder = new StringBuilder();
                // For the input "12345" the message is "SEARCH~12345". The number is sent as the
                // caller trimmed it, with no check on its characters.
                builder.append("SEARCH~");
                builder.append(accountNumber);
                String message = builder.toString();
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.FROM_KEY, session.getUsername());
                params.put(AppConstants.MESSAGE_KEY, message);
                TransactionReportRequester sender = TransactionReportRequester.getInstance(getApplicationContext());
                sender.sendRequest(responseListener, AppConstants.MY_APP_URL, params);

            } else {
                // Stopped here as well, since a pull-to-refresh may have started the spinner and
                // no reply will come to stop it.
                refreshLayout.setRefreshing(false);
                SweetAlertDialog alertDialog = new SweetAlertDialog(SearchACNOReportActivity.this, SweetAlertDialog.WARNING_TYPE);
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
     * Stops the dialog and spinner first, then branches on status. "0" builds the list and shows
     * message as a toast; "1" and "ERROR" show message in a warning; any other status shows the
     * generic server string. A null status throws on equals and is only logged.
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
                SweetAlertDialog alertDialog = new SweetAlertDialog(SearchACNOReportActivity.this, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(message);
                alertDialog.show();

            } else if (status.equals("ERROR")) {

                SweetAlertDialog alertDialog = new SweetAlertDialog(SearchACNOReportActivity.this, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(message);
                alertDialog.show();

            } else {
                SweetAlertDialog alertDialog = new SweetAlertDialog(SearchACNOReportActivity.this, SweetAlertDialog.WARNING_TYPE);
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

    private ProgressDialog progressDialog;
    private SwipeRefreshLayout refreshLayout;
    private AlphaInAnimationAdapter animationAdapter;

    private void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The list is built from AppDataStore.reportTransactions, the rows TransactionReportRequester parsed from
     * the search reply.
     */
    public void setupListView() {
        try {
            StickyListHeadersListView stickyList = findViewById(R.id.activity_stickylistheaders_listview);
            // Later reads of AppConstants.progressDialogEnabled anywhere see true after this.
            AppConstants.progressDialogEnabled = true;
            // Each successful search builds a new adapter over the stored rows, which replaces the
            // previous one.
            adapter = new TransactionReportAdapter(this, AppDataStore.reportTransactions, "", "");
            stickyList.setOnItemClickListener(new ActivityItemClickListener(this));
            // Added once: the watcher filters whichever adapter is current.
            if (searchWatcher == null) {
                searchWatcher = new SearchTextWatcher(this);
                searchField.addTextChangedListener(searchWatcher);
            }
            // The adapter is wrapped first for the fade-in and then for the sticky headers; both
            // wrappers animate for 500 ms.
            animationAdapter = new AlphaInAnimationAdapter(adapter);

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

    // Accessors used by the listener classes of this screen
    public static void searchAccount(SearchACNOReportActivity activity, String accountNumber) {
        activity.searchAccount(accountNumber);
    }

    public static EditText getAccountField(SearchACNOReportActivity activity) {
        return activity.accountField;
    }

    public static EditText getSearchField(SearchACNOReportActivity activity) {
        return activity.searchField;
    }
}
