/*
 * Shows the user list fetched from the app URL. onCreate and onRestart call requestUserList, which
 * posts the fixed message "UserList" through UserListRequester; the static accessor lets listener
 * classes send the same request. onResult dismisses the progress dialog and spinner, and on "000"
 * loadList rebuilds the sticky-header list from AppDataStore.userList and attaches the search
 * watcher once. The shared AppConstants.progressDialogEnabled flag, which loadList sets to true,
 * decides whether later automatic fetches show the blocking dialog.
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

import com.nhaarman.listviewanimations.appearance.StickyListHeadersAdapterDecorator;
import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.nhaarman.listviewanimations.util.StickyListHeadersListViewWrapper;
import com.zenlebex.R;

import java.util.HashMap;
import java.util.Map;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import android.support.v7.app.AppCompatDelegate;
import unnamed.AppConstants;
import unnamed.AppDataStore;
import unnamed.ActivityItemClickListener;
import unnamed.BackClickListener;
import unnamed.BaseActivity;
import unnamed.ErrorLogger;
import unnamed.NetworkUtils;
import unnamed.ResponseListener;
import unnamed.SessionPrefs;
import unnamed.SweetAlertDialog;
import unnamed.UserListAdapter;
import unnamed.UserListRefreshListener;
import unnamed.UserListRequester;
import unnamed.UserListSearchWatcher;

public class UserListActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    /**
     * Label passed to ErrorLogger before each logged exception from this screen.
     */
    private static final String TAG = UserListActivity.class.getSimpleName();

    static {
        // Runs once at class load so AppCompat can use vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private EditText searchField;
    /**
     * Null until the first successful loadList, so the watcher is added to searchField only once.
     */
    private UserListSearchWatcher searchWatcher;
    private ProgressDialog progressDialog;
    private SwipeRefreshLayout swipeRefresh;

    private UserListAdapter adapter;
    private Context context;
    private SessionPrefs sessionManager;
    private AlphaInAnimationAdapter animationAdapter;
    private ResponseListener responseListener;
    private LinearLayout searchBar;
    private Toolbar toolbar;
    private CoordinatorLayout coordinatorLayout;

    @Override
    public void onClick(View v) {

        try {
            // Only the search bar toggles are handled here; this screen has no search-icon
            // request.
            switch (v.getId()) {
                case R.id.search_btn:
                    searchBar.setVisibility(View.VISIBLE);
                    break;
                case R.id.search_x:
                    searchBar.setVisibility(View.GONE);
                    try {
                        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception ex) {
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // Setting the text fires UserListSearchWatcher, if loadList has attached it.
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
        // Set before the layout is inflated so the keyboard stays closed on entry.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_userlist);
        context = this;
        responseListener = this;
        // Source of the username sent under FROM_KEY.
        sessionManager = new SessionPrefs(getApplicationContext());
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
        swipeRefresh.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.USER_LIST_TITLE);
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
        // The list is fetched when the screen is created. The progress dialog appears only if
        // progressDialogEnabled is already true.
        requestUserList(AppConstants.progressDialogEnabled);
        try {
            swipeRefresh.setOnRefreshListener(new UserListRefreshListener(this));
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
        // The guard skips dismissing when the request was sent without the dialog.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * withProgress only decides whether the blocking progress dialog is shown. The request body is
     * always just "UserList".
     */
    private void requestUserList(boolean withProgress) {
        try {
            // When offline, nothing is sent: the spinner is stopped, since no reply will come to
            // stop it, and a network warning is shown.
            if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {
                if (withProgress) {
                    progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                    showProgress();
                }
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.FROM_KEY, sessionManager.getUsername());
                params.put(AppConstants.MESSAGE_KEY, "UserList");
                // The reply goes to responseListener, which is this activity's onResult.
                UserListRequester.getInstance(getApplicationContext()).sendRequest(responseListener, AppConstants.MY_APP_URL, params);
            } else {
                swipeRefresh.setRefreshing(false);
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(UserListActivity.this, SweetAlertDialog.WARNING_TYPE);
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

    // Accessors used by the refresh and search listener classes of this screen
    public static void requestUserList(UserListActivity activity, boolean withProgress) {
        // Lets a caller outside the class choose whether the blocking dialog appears during the
        // fetch.
        activity.requestUserList(withProgress);
    }

    public static UserListAdapter getAdapter(UserListActivity activity) {
        // Null until loadList has run once.
        return activity.adapter;
    }

    public static EditText getSearchField(UserListActivity activity) {
        return activity.searchField;
    }

    @Override
    protected void onResume() {
        // Adds nothing; refetching on return is done in onRestart instead.
        super.onResume();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when a stopped activity comes back, such as returning from another screen, so the
        // list is fetched again. The first launch is covered by onCreate.
        requestUserList(AppConstants.progressDialogEnabled);
    }

    public void loadList() {
        try {
            StickyListHeadersListView stickyList = (StickyListHeadersListView) findViewById(R.id.activity_stickylistheaders_listview);
            // From now on, fetches that pass this flag show the blocking dialog.
            AppConstants.progressDialogEnabled = true;

            // A new adapter is built on each reload over the shared store's current list.
            adapter = new UserListAdapter(this, AppDataStore.userList);

            stickyList.setOnItemClickListener(new ActivityItemClickListener(this));
            // Looks up the same view onCreate already stored.
            searchField = (EditText) findViewById(R.id.search_field);
            // Added once: the watcher filters whichever adapter is current.
            if (searchWatcher == null) {
                searchWatcher = new UserListSearchWatcher(this);
                searchField.addTextChangedListener(searchWatcher);
            }


            animationAdapter = new AlphaInAnimationAdapter(adapter);
            StickyListHeadersAdapterDecorator animAdapter = new StickyListHeadersAdapterDecorator(animationAdapter);

            StickyListHeadersListViewWrapper listViewWrapper = new StickyListHeadersListViewWrapper(stickyList);
            animAdapter.setListViewWrapper(listViewWrapper);

            animationAdapter.getViewAnimator().setAnimationDurationMillis(500);
            animAdapter.getViewAnimator().setAnimationDurationMillis(500);


            // Only the outermost decorator is attached; the alpha animator and data adapter are
            // reached through it.
            stickyList.setAdapter(animAdapter);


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
            if (result.equals("000")) {
                loadList();

                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

            } else if (result.equals("1")) {

                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(UserListActivity.this, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();

            } else if (result.equals("ERROR")) {

                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(UserListActivity.this, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(message);
                sweetAlertDialog.show();

            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(UserListActivity.this, SweetAlertDialog.WARNING_TYPE);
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

}
