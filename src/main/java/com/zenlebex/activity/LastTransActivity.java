/*
 * Shows the signed-in user's recent transactions in a sticky-header list with pull-to-refresh and
 * a search bar. onCreate binds views and calls loadTransactions. That sends the LAST_25_ACTION
 * request with the session username through LastRechargeRequest and starts the swipe spinner. The
 * reply arrives in onResult, which always stops the spinner. On a "LAST" reply it calls setupList,
 * which wraps a new LastTransAdapter over the shared AppDataStore.transactionList in fade-in and
 * sticky-header adapters. Swipe refresh, onRefresh and the static reloadTransactions all go back
 * through loadTransactions. The search bar is toggled in onClick, and searchField feeds a
 * LastTransSearchWatcher that is attached only once.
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
import unnamed.LastTransBackClickListener;
import unnamed.BaseActivity;
import unnamed.ErrorLogger;
import unnamed.ActivityItemClickListener;
import unnamed.LastRechargeRequest;
import unnamed.LastTransAdapter;
import unnamed.NetworkUtils;
import unnamed.ListRefreshListener;
import unnamed.ResponseListener;
import unnamed.LastTransSearchWatcher;
import unnamed.SessionPrefs;
import unnamed.LastTransRefreshListener;
import unnamed.SweetAlertDialog;

public class LastTransActivity extends BaseActivity implements View.OnClickListener, ResponseListener, ListRefreshListener {
    /**
     * Message passed to ErrorLogger.log in each catch block.
     */
    public static final String logTag = LastTransActivity.class.getSimpleName();

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public SessionPrefs prefManager;
    public ResponseListener responseListener;
    /**
     * Set to this in onCreate and given to each new LastTransAdapter; onRefresh here reloads the
     * list.
     */
    public ListRefreshListener refreshListener;
    public Context context;
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public LinearLayout searchBar;
    public EditText searchField;
    public LastTransSearchWatcher searchWatcher;
    public LastTransAdapter transactionAdapter;
    public ProgressDialog progressDialog;
    public AlphaInAnimationAdapter animationAdapter;
    public SwipeRefreshLayout refreshLayout;

    /**
     * Static accessors let code holding an activity reference trigger a reload or reach the search
     * field and the current adapter.
     */
    public static void reloadTransactions(LastTransActivity activity) {
        activity.loadTransactions();
    }

    public static EditText getSearchField(LastTransActivity activity) {
        return activity.searchField;
    }

    /**
     * Returns the adapter from the latest setupList; null until the first "LAST" reply.
     */
    public static LastTransAdapter getTransactionAdapter(LastTransActivity activity) {
        return activity.transactionAdapter;
    }

    /**
     * Method for requesting the last transactions
     */
    public final void loadTransactions() {

        try {

            // The swipe spinner shows the load in progress. onResult turns it off, and the
            // offline branch turns it off right away.
            if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {
                refreshLayout.setRefreshing(true);

                Map<String, String> params = new HashMap<String, String>();

                // The username from SessionPrefs goes in as FROM_KEY and the action name as
                // MESSAGE_KEY.
                String username = prefManager.getUsername();

                params.put(AppConstants.FROM_KEY, username);//username
                params.put(AppConstants.MESSAGE_KEY, AppConstants.LAST_25_ACTION);//request name
                // Posted to MY_APP_URL; the reply comes back through responseListener to onResult.
                LastRechargeRequest.getInstance(getApplicationContext()).sendRequest(responseListener, AppConstants.MY_APP_URL, params);

            } else {
                refreshLayout.setRefreshing(false);
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();
            }

        } catch (Exception e) {

            ErrorLogger.log(logTag);
            ErrorLogger.logException( e);
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh adapter chain on every call, so each "LAST" reply replaces the list contents
     * and replays the fade-in. The chain is LastTransAdapter, wrapped by AlphaInAnimationAdapter,
     * wrapped by StickyListHeadersAdapterDecorator.
     */
    public void setupList() {
        try {

            StickyListHeadersListView listView = (StickyListHeadersListView) findViewById(R.id.activity_stickylistheaders_listview);

            AppConstants.progressDialogEnabled = true;

            transactionAdapter = new LastTransAdapter(this, AppDataStore.transactionList, refreshListener);

            // A new click listener is set on each rebuild and replaces the previous one.
            listView.setOnItemClickListener(new ActivityItemClickListener(LastTransActivity.this));

            // Added once: the watcher filters whichever adapter is current.
            if (searchWatcher == null) {
                searchWatcher = new LastTransSearchWatcher(LastTransActivity.this);
                searchField.addTextChangedListener(searchWatcher);
            }

            // Set up list view
            animationAdapter = new AlphaInAnimationAdapter(transactionAdapter);

            StickyListHeadersAdapterDecorator stickyAdapter = new StickyListHeadersAdapterDecorator(animationAdapter);

            // Gives the decorator the list view its animations run against; this must happen
            // before the adapter is set.
            stickyAdapter.setListViewWrapper(new StickyListHeadersListViewWrapper(listView));

            // Both animation layers wait 500 ms before the first items fade in.
            animationAdapter.getViewAnimator().setInitialDelayMillis(500);
            stickyAdapter.getViewAnimator().setInitialDelayMillis(500);
            listView.setAdapter(stickyAdapter);

        } catch (Exception e) {

            ErrorLogger.log(logTag);
            ErrorLogger.logException( e);
            e.printStackTrace();
        }
    }

    /**
     * Click event for different views
     */
    @Override
    public void onClick(View v) {
        try {

            switch (v.getId()) {

                case R.id.search_btn:
                    // Only reveals the bar; focus and keyboard are left alone.
                    searchBar.setVisibility(View.VISIBLE);
                    break;

                case R.id.search_x:

                    searchBar.setVisibility(View.GONE);

                    try {
                        InputMethodManager inputMethodManager =
                                (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        // Any failure hiding the keyboard is swallowed, so the bar still closes
                        // and the text still clears.
                        inputMethodManager.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception e) {
                    }

                    // Restores the same hidden-keyboard mode set in onCreate.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                    // Clearing the text fires the text watchers on searchField, including the one
                    // added in setupList.
                    searchField.setText("");
                    break;
            }
        } catch (Exception e) {

            ErrorLogger.log(logTag);
            ErrorLogger.logException( e);
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_last_trans);

        context = this;
        responseListener = this;
        refreshListener = this;
        prefManager = new SessionPrefs(getApplicationContext());

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        // Three colours the swipe spinner cycles through.
        refreshLayout.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.RECENT_TRANSACTIONS_REPORT_TITLE);

        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new LastTransBackClickListener(this));

        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);

        searchBar = (LinearLayout) findViewById(R.id.search_bar);
        searchField = (EditText) findViewById(R.id.search_field);

        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        // The first load starts before the swipe listener is set; later pulls reload through
        // LastTransRefreshListener.
        loadTransactions();

        try {

            // Set after the first load starts; each later pull goes through
            // LastTransRefreshListener.
            refreshLayout.setOnRefreshListener(new LastTransRefreshListener(this));

        } catch (Exception e) {

            ErrorLogger.log(logTag);
            ErrorLogger.logException( e);
            e.printStackTrace();
        }

    }

    /**
     * Callback method for response handling
     */
    @Override
    public void onResult(String requestType, String response) {
        try {

            // The spinner stops for every reply type, including errors.
            refreshLayout.setRefreshing(false);

            // "LAST" rebuilds the list and shows the response text as a toast.
            if (requestType.equals("LAST")) {
                setupList();
                Toast.makeText(context, response, Toast.LENGTH_SHORT).show();
            } else if (requestType.equals("1")) {
                SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(response);
                dialog.show();
            } else if (requestType.equals("ERROR")) {
                SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(response);
                dialog.show();
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(getString(R.string.server));
                dialog.show();
            }

        } catch (Exception e) {

            ErrorLogger.log(logTag);
            ErrorLogger.logException( e);
            e.printStackTrace();
        }
    }

    @Override
    public void onRefresh(String requestType, String response) {
        try {

            loadTransactions();

        } catch (Exception e) {

            ErrorLogger.log(logTag);
            ErrorLogger.logException( e);
            e.printStackTrace();
        }
    }

}
