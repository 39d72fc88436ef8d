/*
 * Shows the signed-in user's commission list under sticky headers. onCreate wires the toolbar,
 * search bar and swipe-to-refresh, then calls loadComm, which posts a MyComm message with the
 * session username to MY_APP_URL through the OperatorFetcher singleton. The fetcher answers in
 * onResult, which stops both the dialog and the refresh spinner and, on status 0, builds the list
 * from AppDataStore.commissionList. The static accessors and fetchCommission let the separate
 * listener classes reach the adapter, the search field and loadComm. The static flag
 * AppConstants.progressDialogEnabled decides whether the first load shows the dialog.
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

import unnamed.BackClickListener;
import unnamed.CommOrderRefreshListener;
import unnamed.ActivityItemClickListener;
import unnamed.SearchTextWatcher;
import unnamed.SessionPrefs;
import unnamed.AppConstants;
import unnamed.NetworkUtils;
import unnamed.BaseActivity;
import unnamed.SweetAlertDialog;
import unnamed.ErrorLogger;
import android.support.v7.app.AppCompatDelegate;
import unnamed.ResponseListener;
import unnamed.AppDataStore;
import unnamed.CommAdapter;
import unnamed.OperatorFetcher;

public class MyCommActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
	public final static String TAG = MyCommActivity.class.getSimpleName();
	public Context context;
	public ProgressDialog progressDialog;
	public ResponseListener responseListener;
	public Toolbar toolbar;
	public LinearLayout searchBar;
	public EditText searchField;
	public CommAdapter commAdapter;
	public SessionPrefs session;
	public AlphaInAnimationAdapter animationAdapter;
	public CoordinatorLayout coordinatorLayout;
	public SwipeRefreshLayout swipeRefresh;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_my_comm);
		context = this;
		responseListener = this;
		// The session supplies the username sent as FROM_KEY with each request.
		session = new SessionPrefs(getApplicationContext());
		coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
		swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swirefersh);
		// These three colours cycle on the spinner while a refresh runs.
		swipeRefresh.setColorSchemeResources(R.color.swipe_orange, R.color.swipe_green, R.color.swipe_blue);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(AppConstants.MY_COMMISSION_TITLE);
		setSupportActionBar(toolbar);
		// Back navigation goes through BackClickListener on the toolbar icon rather than through
		// the action bar's up handling.
		toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
		toolbar.setNavigationOnClickListener(new BackClickListener(MyCommActivity.this));
		// Both search buttons route to onClick, which switches on the view id.
		findViewById(R.id.search_btn).setOnClickListener(this);
		findViewById(R.id.search_x).setOnClickListener(this);
		searchBar = (LinearLayout) findViewById(R.id.search_bar);
		searchField = (EditText) findViewById(R.id.search_field);
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		// Runs only after progressDialog and swipeRefresh are assigned, because loadComm uses
		// both. Whether the dialog shows depends on the shared flag, which setupList later sets to
		// true.
		loadComm(AppConstants.progressDialogEnabled);
		try {
			// The refresh listener holds this activity and is attached after the first request has
			// already been sent.
			swipeRefresh.setOnRefreshListener(new CommOrderRefreshListener(MyCommActivity.this));
		} catch (Exception e){
			ErrorLogger.log(TAG);
			ErrorLogger.logException(e);
			e.printStackTrace();
		}

	}

	@Override
	public void onClick(View v) {
		try{
			switch (v.getId()) {
				case R.id.search_btn:
					// Only reveals the bar; typing has an effect only once setupList has attached
					// the SearchTextWatcher.
					searchBar.setVisibility(View.VISIBLE);
					break;
				case R.id.search_x:
					searchBar.setVisibility(View.GONE);
					try {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						// Hides the keyboard bound to the search bar's window; a failure here is
						// ignored so the bar still closes and the text is still cleared.
						imm.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
					} catch (Exception e) {	}
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
					// Clearing the text notifies the attached watcher, if setupList has attached
					// one, with the cleared text.
					searchField.setText("");
					break;
				default:
					break;
			}
		} catch (Exception e){
			ErrorLogger.log(TAG);
			ErrorLogger.logException(e);
			e.printStackTrace();
		}
	}

	public final void showProgress() {
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public final void dismissProgress() {
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * showDialog false sends the same request without the dialog. Offline, the refresh spinner is
	 * stopped here because no response will come to stop it.
	 */
	public final void loadComm(boolean showDialog){
		try {
			if(NetworkUtils.Connectivity.isConnected(getApplicationContext())) {
				if (showDialog) {
					progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
					showProgress();
				}
				Map<String, String> params = new HashMap<>();
				// The server tells requests apart by MESSAGE_KEY; here it is the fixed command
				// MyComm.
				params.put(AppConstants.FROM_KEY, session.getUsername());
				params.put(AppConstants.MESSAGE_KEY, "MyComm");
				OperatorFetcher.getInstance(getApplicationContext()).sendRequest(responseListener, AppConstants.MY_APP_URL, params);
			} else {
				swipeRefresh.setRefreshing(false);
				SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(MyCommActivity.this, SweetAlertDialog.WARNING_TYPE);
				sweetAlertDialog.setTitleText(getString(R.string.oops));
				sweetAlertDialog.setContentText(getString(R.string.network_conn));
				sweetAlertDialog.show();
			}
		} catch (Exception e) {
			ErrorLogger.log(TAG);
			ErrorLogger.logException(e);
			e.printStackTrace();
		}
	}

	@Override
	public void onResult(String status, String message) {
		try {
			dismissProgress();
			// Stopping the spinner on every result covers both a pull-to-refresh and the first
			// load.
			swipeRefresh.setRefreshing(false);
			// Status 0 builds the list and toasts the server message; 1 and ERROR show that
			// message in an alert; any other status shows the generic server string instead of the
			// message.
			if(status.equals("0")) {
				setupList();
				Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
			} else if(status.equals("1")) {
				SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(MyCommActivity.this, SweetAlertDialog.WARNING_TYPE);
				sweetAlertDialog.setTitleText(getString(R.string.oops));
				sweetAlertDialog.setContentText(message);
				sweetAlertDialog.show();
			} else if (status.equals("ERROR")) {
				SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(MyCommActivity.this, SweetAlertDialog.WARNING_TYPE);
				sweetAlertDialog.setTitleText(getString(R.string.oops));
				sweetAlertDialog.setContentText(message);
				sweetAlertDialog.show();
			} else {
				SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(MyCommActivity.this, SweetAlertDialog.WARNING_TYPE);
				sweetAlertDialog.setTitleText(getString(R.string.oops));
				sweetAlertDialog.setContentText(getString(R.string.server));
				sweetAlertDialog.show();
			}
		} catch (Exception e) {
			ErrorLogger.log(TAG);
			ErrorLogger.logException(e);
			e.printStackTrace();
		}
	}

	public void setupList(){
		try {
			StickyListHeadersListView stickyList = (StickyListHeadersListView) findViewById(R.id.activity_stickylistheaders_listview);
			// Sets the shared static flag, so any later load that reads it shows the dialog.
			AppConstants.progressDialogEnabled = true;
			commAdapter = new CommAdapter(this, AppDataStore.commissionList);
			stickyList.setOnItemClickListener(new ActivityItemClickListener(this));
			searchField.addTextChangedListener(new SearchTextWatcher(MyCommActivity.this));
			// Wrapping order is CommAdapter inside AlphaInAnimationAdapter inside the
			// sticky-header decorator; the list view wrapper gives the decorator access to the
			// sticky list so rows fade in as they appear.
			animationAdapter = new AlphaInAnimationAdapter(commAdapter);
			StickyListHeadersAdapterDecorator stickyAdapter = new StickyListHeadersAdapterDecorator(animationAdapter);
			stickyAdapter.setListViewWrapper(new StickyListHeadersListViewWrapper(stickyList));
			// 500 ms between successive row animations, set on both layers.
			animationAdapter.getViewAnimator().setAnimationDelayMillis(500);
			stickyAdapter.getViewAnimator().setAnimationDelayMillis(500);
			stickyList.setAdapter(stickyAdapter);
		} catch (Exception e) {
			ErrorLogger.log(TAG);
			ErrorLogger.logException(e);
			e.printStackTrace();
		}
	}

	// Accessors used by the listener classes of this screen
	public static CommAdapter getCommAdapter(MyCommActivity activity){
		return activity.commAdapter;
	}

	public static EditText getSearchField(MyCommActivity activity){
		return activity.searchField;
	}

	/**
	 * showDialog is passed straight to loadComm, so true shows the blocking dialog.
	 */
	public static void fetchCommission(MyCommActivity activity, boolean showDialog) {
		// Static entry to loadComm for code that holds only the activity reference.
		activity.loadComm(showDialog);
	}

	static {
		// Runs once when the class loads, before any instance inflates its layout, and turns on
		// AppCompat's loading of vector drawables from resources for the whole process.
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}
}
