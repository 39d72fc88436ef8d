/*
 * Builds a plan-offers URL from the launching intent's extras, sends it through the OffersFetcher
 * singleton with this activity as listener, and keeps a non-cancelable progress dialog up until
 * the answer arrives. That dialog is the state shared between loadOffers and onResult. On success
 * the rows are taken from AppDataStore.offerList, not from the callback's arguments, and bound to
 * a vertical RecyclerView; a failure shows an alert instead. Each step catches and logs its own
 * exceptions through ErrorLogger, so a fault leaves the screen empty rather than closing the app.
 */
package com.zenlebex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;

import com.zenlebex.R;

import java.util.HashMap;

import unnamed.OffersAdapter;
import unnamed.OfferClickCallback;
import unnamed.SessionPrefs;
import unnamed.AppConstants;
import unnamed.NetworkUtils;
import unnamed.BaseActivity;
import unnamed.SweetAlertDialog;
import unnamed.ErrorLogger;
import unnamed.OffersFetcher;
import unnamed.RecyclerItemClickListener;
import unnamed.ResponseListener;
import unnamed.AppDataStore;

/**
 * Screen that fetches plan offers from ROFFER_URL and shows them in a RecyclerView. The fetcher
 * reports back through onResult, where only "SUCCESS" builds the list.
 */
public class MplanOffersActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
	/**
	 * Passed to ErrorLogger.log in every catch block of this class.
	 */
	public final static String TAG = MplanOffersActivity.class.getSimpleName();
	public Context context;
	public ProgressDialog progressDialog;
	/**
	 * Holds this activity so the fetcher's callback arrives in onResult.
	 */
	public ResponseListener responseListener;
	public Toolbar toolbar;
	public SessionPrefs session;
	public OffersAdapter offersAdapter;
	public String offerType = "Recharge";
	public String number = "00";
	public String operatorCode = "00";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_mplanoffers);
		context = this;
		responseListener = this;
		session = new SessionPrefs(context);
		progressDialog = new ProgressDialog(this);
		// Not cancelable, so the back key cannot close the dialog; only dismissProgress in
		// onResult closes it.
		progressDialog.setCancelable(false);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(AppConstants.BROWSE_PLAN_TITLE);
		setSupportActionBar(toolbar);
		// getSupportActionBar returns the toolbar installed on the line above, so the up arrow
		// appears on it.
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		try {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				// operatorCode is read from OP_CODE_KEY and number from OP_NAME_KEY. Without extras,
				// the defaults "Recharge", "00" and "00" go into the URL.
				offerType = (String) extras.get(AppConstants.TYPE_KEY);
				// A key missing from a present Bundle yields null here, and string concatenation
				// then writes the text null into the URL instead of throwing; a non-String extra
				// throws ClassCastException into the catch below.
				operatorCode = (String) extras.get(AppConstants.OP_CODE_KEY);
				number = (String) extras.get(AppConstants.OP_NAME_KEY);
			}
			// The order is offerType, number, then OPERATOR_PARAM and operatorCode. With the
			// defaults that is ROFFER_URL + "Recharge00" + OPERATOR_PARAM + "00".
			String url =  AppConstants.ROFFER_URL + offerType + number  + AppConstants.OPERATOR_PARAM + operatorCode;
			// The URL is passed whole; loadOffers adds no query parameters of its own.
			loadOffers(url);
		} catch (Exception e){
			e.printStackTrace();
			ErrorLogger.log(TAG);
			ErrorLogger.logException(e);
		}
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
				default:
					break;
			}
		} catch (Exception e) {
			ErrorLogger.log(TAG);
			ErrorLogger.logException(e);
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// Finishes without calling super, so the activity closes directly.
		this.finish();
	}

	/**
	 * The isShowing checks make show and dismiss idempotent, so onResult can dismiss even when
	 * no dialog was shown.
	 */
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

	public final void loadOffers(String url){
		try{
			// Offline, only an alert is shown and no request is sent, so onResult never runs and
			// the dialog is never raised.
			if(NetworkUtils.Connectivity.isConnected(getApplicationContext())){
				progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
				showProgress();
				// Empty map: every query value already sits in the URL.
				HashMap<String, String> params = new HashMap<>();
				OffersFetcher.getInstance(getApplicationContext()).sendRequest(responseListener, url, params);
			} else {
				SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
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
			// Dismissed before the status check so the dialog closes for success and failure
			// alike.
			dismissProgress();
			// Exact, case-sensitive match; any other status, lowercase success included, goes to
			// the alert with the server's message. A null status throws and is only logged,
			// leaving the screen as it was.
			if (status.equals("SUCCESS")) {
				initRecyclerView();
			} else {
				SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
				sweetAlertDialog.setTitleText(getString(R.string.oops));
				sweetAlertDialog.setContentText(message);
				sweetAlertDialog.show();
			}
		} catch (Exception e) {
			ErrorLogger.log(TAG);
			ErrorLogger.logException(e);
			e.printStackTrace();
		}
	}

	public void initRecyclerView(){
		try {
			RecyclerView recyclerView = (RecyclerView) findViewById(R.id.activity_listview);
			// The adapter reads the shared AppDataStore.offerList as it stands at the moment
			// onResult reports success.
			offersAdapter = new OffersAdapter(context, AppDataStore.offerList, "");
			// Fixed size tells the RecyclerView that changes to its items do not resize it, so it
			// skips re-measuring itself.
			recyclerView.setHasFixedSize(true);
			RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
			recyclerView.setLayoutManager(layoutManager);
			RecyclerView.ItemAnimator itemAnimator = new DefaultItemAnimator();
			recyclerView.setItemAnimator(itemAnimator);
			recyclerView.setAdapter(offersAdapter);
			// Row taps are resolved by RecyclerItemClickListener and handed to an
			// OfferClickCallback that holds this activity.
			recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(context, recyclerView, new OfferClickCallback(this)));
		} catch (Exception e){
			ErrorLogger.log(TAG);
			ErrorLogger.logException(e);
			e.printStackTrace();
		}
	}

}
