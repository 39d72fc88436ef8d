/*
 * Looks up a single transaction by ID. The user types the ID into the search bar and taps the
 * search icon, and requestTransactions posts the username and "TrnxID~<id>" through
 * LastRechargeRequest, naming this activity as the listener. onResult stops the pull-to-refresh
 * spinner. On "LAST", loadList rebuilds the sticky-header list from the shared
 * AppDataStore.transIdReports; other codes raise a warning dialog. The static accessors at the end
 * let listener classes outside this class reach the private fields and the request method.
 * onCreate stores the views and SessionPrefs that the other methods use.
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
import unnamed.LastRechargeRequest;
import unnamed.LastTransAdapter;
import unnamed.NetworkUtils;
import unnamed.ResponseListener;
import unnamed.SessionPrefs;
import unnamed.SweetAlertDialog;
import unnamed.BackClickListener;
import unnamed.ActivityItemClickListener;
import unnamed.TransIdRefreshListener;
import unnamed.TransIdSearchWatcher;

/**
 * Screen that looks up one transaction by its ID and lists what the server returns. The request is
 * sent as "TrnxID~<id>", and the answer is read from AppDataStore.transIdReports.
 */
public class TransIDActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    /**
     * Label passed to ErrorLogger ahead of each logged exception, so log entries show which screen
     * failed.
     */
    private static final String TAG = TransIDActivity.class.getSimpleName();

    static {
        // Runs once when the class loads, before any instance exists, so AppCompat can use vector
        // drawables from resources on this screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * inputSearch holds the transaction ID that is sent to the server. searchField is a separate
     * filter box, and search_x clears it.
     */
    private EditText inputSearch, searchField;
    private ProgressDialog progressDialog;
    private SwipeRefreshLayout swipeRefresh;
    private LastTransAdapter adapter;
    /**
     * Set to this in onCreate and used as the context for dialogs and toasts.
     */
    private Context context;
    private SessionPrefs sessionManager;

    private AlphaInAnimationAdapter animationAdapter;
    /**
     * Also this activity. It is handed to LastRechargeRequest so the reply arrives in onResult.
     */
    private ResponseListener responseListener;
    private LinearLayout searchBar;
    private Toolbar toolbar;
    private CoordinatorLayout coordinatorLayout;

    /**
     * Returns false and shows a warning only when the trimmed text is empty. Input of only spaces,
     * such as "   ", trims to length 0 and is rejected.
     */
    private boolean validateInput() {
        try {
            if (inputSearch.getText().toString().trim().length() < 1) {

                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(context.getResources().getString(R.string.oops));
                sweetAlertDialog.setContentText(context.getResources().getString(R.string.errror_pls_transid));
                sweetAlertDialog.show();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.logError(TAG);
            ErrorLogger.logError(e);
        }
        return true;
    }

    @Override
    public void onClick(View v) {

        try {
            // search_btn opens the bar, icon_search validates and sends the ID, and search_x
            // closes the bar and clears the filter box. Any other id is ignored.
            switch (v.getId()) {
                case R.id.search_btn:
                    searchBar.setVisibility(View.VISIBLE);
                    break;
                case R.id.icon_search:
                    try {
                        if (validateInput()) {
                            // The same trimmed text that passed validateInput is sent, so "  123 "
                            // is requested as "TrnxID~123".
                            requestTransactions(inputSearch.getText().toString().trim());
                        }

                        // The keyboard is hidden even when validation failed. Any failure here is
                        // swallowed so the soft input mode below still applies.
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception ex) {
                    }
                    // Keeps the keyboard from reopening on its own when the window regains focus.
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
                    // Setting the text fires any TextWatcher on the field, such as the one
                    // loadList registers.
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
        // Set before the layout is inflated so the keyboard stays closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_trans_id);
        // context and responseListener must be set before any click can reach validateInput or
        // requestTransactions.
        context = this;
        responseListener = this;
        // Supplies the username sent under FROM_KEY with each request.
        sessionManager = new SessionPrefs(getApplicationContext());
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefresh.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.TRANSACTION_ID_SEARCH_TITLE);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        searchBar = (LinearLayout) findViewById(R.id.search_bar);
        searchField = (EditText) findViewById(R.id.search_field);
        inputSearch = (EditText) findViewById(R.id.inputsearch);
        findViewById(R.id.icon_search).setOnClickListener(this);
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        try {
            // The shown code sends no request at startup, so the list fills only after a search or
            // through TransIdRefreshListener.
            swipeRefresh.setOnRefreshListener(new TransIdRefreshListener(this));
        } catch (Exception e) {

            ErrorLogger.logError(TAG);
            ErrorLogger.logError(e);
            e.printStackTrace();
        }

    }

    /**
     * With a connection, the spinner starts and stays on until onResult turns it off. Without one,
     * nothing is sent; the spinner is stopped and a network warning is shown.
     */
    private void requestTransactions(String transactionId) {
        try {
            if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {
                swipeRefresh.setRefreshing(true);
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.FROM_KEY, sessionManager.getUsername());
                // The command and the ID travel in one tilde-joined message. For example, ID 123
                // gives "TrnxID~123".
                params.put(AppConstants.MESSAGE_KEY, "TrnxID~" + transactionId);
                // The requester instance is obtained with the application context, and the reply
                // goes to responseListener, which is this activity's onResult.
                LastRechargeRequest.getInstance(getApplicationContext()).sendRequest(responseListener, AppConstants.MY_APP_URL, params);
            } else {
                swipeRefresh.setRefreshing(false);
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(TransIDActivity.this, SweetAlertDialog.WARNING_TYPE);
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

    /**
     * Rebuilds the whole adapter chain from AppDataStore.transIdReports, which the request layer
     * is expected to have filled before reporting "LAST".
     */
    public void loadList() {
        try {
            StickyListHeadersListView stickyList = (StickyListHeadersListView) findViewById(R.id.activity_stickylistheaders_listview);
            // Shared static flag. Once it is true, screens that read it, such as the report and
            // user list screens, show their progress dialog on later requests.
            AppConstants.progressDialogEnabled = true;

            // A new adapter is built on each call over the store's current list, so getAdapter
            // returns the newest one.
            adapter = new LastTransAdapter(this, AppDataStore.transIdReports, null);

            stickyList.setOnItemClickListener(new ActivityItemClickListener(this));
            searchField.addTextChangedListener(new TransIdSearchWatcher(this));


            // LastTransAdapter is wrapped by AlphaInAnimationAdapter, which is wrapped by the
            // sticky decorator. Only the outermost wrapper is attached to the list, and both
            // layers animate for 500 ms.
            animationAdapter = new AlphaInAnimationAdapter(adapter);
            StickyListHeadersAdapterDecorator stickyAdapter = new StickyListHeadersAdapterDecorator(animationAdapter);

            StickyListHeadersListViewWrapper listViewWrapper = new StickyListHeadersListViewWrapper(stickyList);
            // The decorator is given the list through this wrapper before it is attached with
            // setAdapter below.
            stickyAdapter.setListViewWrapper(listViewWrapper);

            animationAdapter.getViewAnimator().setAnimationDurationMillis(500);
            stickyAdapter.getViewAnimator().setAnimationDurationMillis(500);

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
            swipeRefresh.setRefreshing(false);
            if (result.equals("LAST")) {
                loadList();

                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

            } else if (result.equals("1")) {

                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(TransIDActivity.this, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();

            } else if (result.equals("ERROR")) {

                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(TransIDActivity.this, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();

            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(TransIDActivity.this, SweetAlertDialog.WARNING_TYPE);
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
    public static void requestTransactions(TransIDActivity activity, String transactionId) {
        // Lets listener classes trigger the private request. The ID is sent as given, without
        // passing through validateInput.
        activity.requestTransactions(transactionId);
    }

    public static EditText getInputSearch(TransIDActivity activity) {
        return activity.inputSearch;
    }

    public static LastTransAdapter getAdapter(TransIDActivity activity) {
        // Null until loadList has run once.
        return activity.adapter;
    }

    public static EditText getSearchField(TransIDActivity activity) {
        return activity.searchField;
    }
}
