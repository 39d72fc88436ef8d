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

import com.nhaarman.listviewanimations.appearance.StickyListHeadersAdapterDecorator;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.util.StickyListHeadersListViewWrapper;
import com.zenlebex.R;

import java.util.HashMap;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import unnamed.OrderListRequester;
import android.support.v7.app.AppCompatDelegate;
import unnamed.AppConstants;
import unnamed.AppDataStore;
import unnamed.BaseActivity;
import unnamed.ErrorLogger;
import unnamed.ActivityItemClickListener;
import unnamed.BackClickListener;
import unnamed.NetworkUtils;
import unnamed.CommOrderRefreshListener;
import unnamed.ListRefreshListener;
import unnamed.ReportAdapter;
import unnamed.ReportSearchWatcher;
import unnamed.ResponseListener;
import unnamed.SessionPrefs;
import unnamed.SweetAlertDialog;

/**
 * Activity that displays order reports in the mall section
 * Shows a list of order summaries with a search field
 */
public class MallOrderReportActivity extends BaseActivity implements View.OnClickListener, ResponseListener,ListRefreshListener {
    
    // Logging tag for debugging
    public static final String tag;

    // UI components
    public    Context          context;                 // Activity context
    public    ListRefreshListener listener;               // Passed to the report adapter
    public    SessionPrefs     sessionManager;         // Manages user session data
    public    CoordinatorLayout coordinatorLayout;     // Main container layout
    public    Toolbar          toolbar;                // Top navigation bar
    public    LinearLayout     searchBar;              // Search input container
    public    EditText         searchField;            // Text input for searching
    public    ProgressDialog   progressDialog;         // Loading indicator
    public    SwipeRefreshLayout refreshLayout;        // Pull-to-refresh container
    
    // Data components
    public    ReportAdapter    adapter;                // Adapter for report list
    public    ResponseListener callback;               // API response handler
    public    AlphaInAnimationAdapter animationAdapter;      // Controls list animations

    static {
        // Runs once, when the class is first loaded.
        tag = "MallOrderReportActivity";
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Loads order reports from server
     * Creates a request and handles loading state
     */
    public final void loadReports() {
        // Shows the refresh spinner and sends the order-list request for the stored username, and
        // onResult stops the spinner. When offline, the spinner is stopped here and a popup is
        // shown instead.
        try {
            // Only fetch if we have internet connection
            if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {
                // Show loading indicator
                refreshLayout.setRefreshing(true);
                
                // Set up request parameters
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.FROM_KEY, sessionManager.getUsername());
                params.put(AppConstants.MESSAGE_KEY, AppConstants.ORDER_LIST_ACTION);
                
                // Send request to get order list
                OrderListRequester.getInstance(getApplicationContext()).
                        request(callback, AppConstants.MY_APP_URL, params);
            } else {
                // Show network error if offline
                refreshLayout.setRefreshing(false);
                SweetAlertDialog sDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                sDialog.setTitleText(this.getString(R.string.oops));
                sDialog.setContentText(this.getString(R.string.network_conn));
                sDialog.show();
            }
        } catch (Exception e) {
            ErrorLogger.log(tag);
            ErrorLogger.log(e);
            e.printStackTrace();
        }
    }

    /**
     * Sets up the list view with report data and animations
     */
    public void setupListView() {
        // Runs on every successful result, so each refresh builds a new adapter from
        // AppDataStore.orderReports as it stands when the "0" result arrives.
        try {
            // Get list view from layout
            StickyListHeadersListView listView = (StickyListHeadersListView) findViewById(R.id.activity_stickylistheaders_listview);
            // Sets a static flag shared with the rest of the app, on every list setup.
            AppConstants.progressDialogEnabled = true;
            
            // Set up adapter with data
            adapter = new ReportAdapter(this, AppDataStore.orderReports, listener);
            
            // Add handler for when an item is clicked
            listView.setOnItemClickListener(new ActivityItemClickListener(this));

            // Add search functionality
            searchField.addTextChangedListener(new ReportSearchWatcher(this));
            
            // Set up animations
            animationAdapter = new AlphaInAnimationAdapter(adapter);
            // The sticky decorator wraps the alpha-in adapter, which wraps the report adapter. The outer
            // one gets the list view before it is set as the list's adapter. Both animators run
            // for 500 ms.
            StickyListHeadersAdapterDecorator stickyAdapter = new StickyListHeadersAdapterDecorator(animationAdapter);
            stickyAdapter.setListViewWrapper(new StickyListHeadersListViewWrapper(listView));
            animationAdapter.getViewAnimator().setAnimationDurationMillis(500);
            stickyAdapter.getViewAnimator().setAnimationDurationMillis(500);
            
            // Connect adapter to list view
            listView.setAdapter(stickyAdapter);
        } catch (Exception e) {
            ErrorLogger.log(tag);
            ErrorLogger.log(e);
            e.printStackTrace();
        }
    }

    /**
     * Handle button clicks in the UI
     */
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.search_btn:
                    // Show search bar
                    searchBar.setVisibility(View.VISIBLE);
                    break;
                case R.id.search_x:
                    // Hide search bar and clear any search text
                    searchBar.setVisibility(View.GONE);
                    try {
                        // Hide keyboard
                        InputMethodManager inputManager = (InputMethodManager)
                                getSystemService(INPUT_METHOD_SERVICE);
                        // A failure while hiding the keyboard is ignored, so the input mode and
                        // the search text are still reset.
                        inputManager.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception e) {
                        // Ignore
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    searchField.setText("");  // Clear search text
                    break;
            }
        } catch (Exception e) {
            ErrorLogger.log(tag);
            ErrorLogger.log(e);
            e.printStackTrace();
        }
    }

    /**
     * Called when the activity is first created
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_order_reports);
        
        // Initialize context and listeners
        context = this;
        callback = this;
        listener = this;
        
        // Set up session manager
        sessionManager = new SessionPrefs(this.getApplicationContext());

        // Set up swipe-to-refresh
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        // refreshLayout and sessionManager must be set before loadReports near the end of
        // onCreate, which uses both at once.
        refreshLayout.setColorSchemeResources(R.color.swipe_orange,R.color.swipe_green, R.color.swipe_blue);
        
        // Set up top navigation bar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.MALL_ORDER_REPORTS_TITLE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        
        // Set up search components
        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        searchBar = (LinearLayout) findViewById(R.id.search_bar);
        searchField = (EditText) findViewById(R.id.search_field);
        
        // Set up progress dialog
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        
        // Load reports
        loadReports();
        
        // Register for swipe-to-refresh
        try{
            refreshLayout.setOnRefreshListener(new CommOrderRefreshListener(this));
        } catch (Exception e) {
            ErrorLogger.log(tag);
            ErrorLogger.log(e);
            e.printStackTrace();
        }
    }

    /**
     * Called when server responds with order list
     */
    @Override
    public void onResult(String code, String message) {
        try {
            // Hide loading indicator
            refreshLayout.setRefreshing(false);
            
            // The spinner stops before the code is compared, so it stops even when code is null
            // and equals throws. Success shows the list and toasts the server message, "1" and
            // "ERROR" show message, and anything else shows the generic server text.
            if (code.equals("0")) {
                // Success - show orders
                setupListView();
                Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
            }
            else if (code.equals("1")) {
                // Business error from server
                SweetAlertDialog sDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                sDialog.setTitleText(this.getString(R.string.oops));
                sDialog.setContentText(message);
                sDialog.show();
            }
            else if (code.equals("ERROR")) {
                // Technical error
                SweetAlertDialog sDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                sDialog.setTitleText(this.getString(R.string.oops));
                sDialog.setContentText(message);
                sDialog.show();
            }
            else {
                // Unknown error
                SweetAlertDialog sDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
                sDialog.setTitleText(this.getString(R.string.oops));
                sDialog.setContentText(this.getString(R.string.server));
                sDialog.show();
            }
        } catch (Exception e) {
            ErrorLogger.log(tag);
            ErrorLogger.log(e);
            e.printStackTrace();
        }
    }

    /**
     * Reloads the order report
     */
    @Override
    public void onRefresh(String val, String msg) {
        // The arguments are not read; a refresh repeats the same request as the first load.
        try {
            // Reload order report
            loadReports();
        } catch (Exception e) {
            ErrorLogger.log(tag);
            ErrorLogger.log(e);
            e.printStackTrace();
        }
    }
}
