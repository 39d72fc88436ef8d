/*
 * Reads the offer type, operator code and number from the intent, then chooses one of three
 * requests, each raising the same non-cancelable dialog: a mobile plan URL through PlanUrlFetcher,
 * a DTH info URL through the same fetcher, or an AD_OFFERS message through AppRequestFetcher. The
 * offer type and operator code stay in fields because onResult checks them again to decide how to
 * read the answer. Results are shown by loading HTML into the WebView with id para. Any exception
 * in onResult replaces the page with the text Plan Not Available.
 */
package com.zenlebex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.zenlebex.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AppRequestFetcher;
import unnamed.SessionPrefs;
import unnamed.AppConstants;
import unnamed.NetworkUtils;
import unnamed.BaseActivity;
import unnamed.SweetAlertDialog;
import unnamed.ErrorLogger;
import unnamed.PlanUrlFetcher;
import unnamed.ResponseListener;
import unnamed.AppDataStore;

/**
 * Shows plan details in a WebView. Mobile and non-ATV DTH plans come from a URL and ATV DTH plans
 * from an app request; onResult picks the rendering by status and offer type.
 */
public class OffersActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
	public final static String TAG = OffersActivity.class.getSimpleName();
	public Context context;
	public ProgressDialog progressDialog;
	public ResponseListener responseListener;
	public Toolbar toolbar;
	public SessionPrefs session;
	public WebView webView;
	/**
	 * Defaults used only when the intent carries no extras at all.
	 */
	public String offerType = "Recharge";
	public String number = "00";
	public String operatorCode = "00";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_offers);
		context = this;
		responseListener = this;
		session = new SessionPrefs(context);
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(AppConstants.BROWSE_PLAN_TITLE);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Looked up once here; onResult looks up the same id again before each load and gets this
		// same view.
		webView = ((WebView)findViewById(R.id.para));
		try {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				offerType = (String) extras.get(AppConstants.TYPE_KEY);
				// operatorCode comes from OP_CODE_KEY and number from OP_NAME_KEY. A missing extra
				// leaves the field null, and the equals checks below throw into the catch.
				operatorCode = (String) extras.get(AppConstants.OP_CODE_KEY);
				number = (String) extras.get(AppConstants.OP_NAME_KEY);
			}
			// Plain equals on the titles: an offerType matching neither title sends no request and
			// leaves the page blank.
			if(offerType.equals(AppConstants.MOBILE_RECHARGE_TITLE)){
				// The base comes from the session's stored icon value; for operatorCode X1 and
				// number 123 the URL is getIcon() + X1 + MOBILE_PARAM + 123.
				String url =  session.getIcon() + operatorCode + AppConstants.MOBILE_PARAM + number;
				loadPlanUrl(url);
			}
			else if(offerType.equals(AppConstants.DTH_RECHARGE_TITLE) && !operatorCode.equals("ATV")){
				// Every DTH operator other than ATV takes this URL path, for example DTH_INFO_URL
				// + TS + NUMBER_PARAM + 9000.
				String url =  AppConstants.DTH_INFO_URL + operatorCode + AppConstants.NUMBER_PARAM + number;
				loadPlanUrl(url);
			} else if (offerType.equals(AppConstants.DTH_RECHARGE_TITLE) && operatorCode.equals("ATV")){
				// For "ATV" only number is sent, as AD_OFFERS_PREFIX + code in the message to
				// MY_APP_URL.
				loadPlanDetails(number);
			}
		}catch (Exception e){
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
		this.finish();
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

	public final void loadPlanUrl(String url){
		try{
			if(NetworkUtils.Connectivity.isConnected(getApplicationContext())){
				progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
				showProgress();
				Map<String, String> params = new HashMap<>();
				// Empty params: the URL already carries operator and number.
				PlanUrlFetcher.getInstance(getApplicationContext()).sendRequest(responseListener, url, params);
			} else {
				SweetAlertDialog sweet = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
				sweet.setTitleText(getString(R.string.oops));
				sweet.setContentText(getString(R.string.network_conn));
				sweet.show();
			}
		} catch (Exception e) {
			ErrorLogger.log(TAG);
			ErrorLogger.logException(e);
			e.printStackTrace();
		}
	}

	public final void loadPlanDetails(String code){
		try{
			if(NetworkUtils.Connectivity.isConnected(getApplicationContext())){
				progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
				showProgress();
				Map<String, String> params = new HashMap<>();
				params.put(AppConstants.FROM_KEY, session.getUsername());
				// Unlike the URL paths, this request is a message to MY_APP_URL and carries the
				// session username.
				params.put(AppConstants.MESSAGE_KEY, AppConstants.AD_OFFERS_PREFIX + code);
				AppRequestFetcher.getInstance(getApplicationContext()).sendRequest(responseListener, AppConstants.MY_APP_URL, params);
			} else {
				SweetAlertDialog sweet = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
				sweet.setTitleText(getString(R.string.oops));
				sweet.setContentText(getString(R.string.network_conn));
				sweet.show();
			}
		} catch (Exception e) {
			ErrorLogger.log(TAG);
			ErrorLogger.logException(e);
			e.printStackTrace();
		}
	}

	@Override
	public void onResult(String status, String response) {
		try {
			dismissProgress();
			// 00 is the success code for the URL-based requests. For an ATV request with 00,
			// neither inner branch matches and the page is left unchanged.
			if(status.equals("00")){
				if(offerType.equals(AppConstants.MOBILE_RECHARGE_TITLE)){
					webView = ((WebView)findViewById(R.id.para));
					// The mobile response is already HTML and is shown as it arrives.
					webView.loadData(response, "text/html", "UTF-8");
				} else if(offerType.equals(AppConstants.DTH_RECHARGE_TITLE) && !operatorCode.equals("ATV")){
					// A response that is not a JSON object throws JSONException, which the catch
					// turns into the Plan Not Available page.
					JSONObject json = new JSONObject(response);
					String plan = "Plan Not Available";
					// Both keys give a price and plan info; Monthly alone gives a price with Plan
					// Info = Not Available; without Monthly the default text stays. For
					// {"Monthly":"300"} the page shows Monthly = RUPEE_PREFIX followed by 300, and
					// Plan Info = Not Available.
					if(json.has("Monthly") && json.has("CurrentPlanInfo")){
						String monthly = json.getString("Monthly");
						String planInfo = json.getString("CurrentPlanInfo");
						plan = "<b>Monthly = " + AppConstants.RUPEE_PREFIX + monthly + "</b> <br/>  <br/> <b>Plan Info = " + planInfo +"</b>";
					}
					else if(json.has("Monthly")){
						String monthly = json.getString("Monthly");
						plan = "<b>Monthly = " + AppConstants.RUPEE_PREFIX + monthly + "</b> <br/>  <br/> <b>Plan Info = Not Available </b>";
					}
					webView = ((WebView)findViewById(R.id.para));
					webView.loadData(plan, "text/html", "UTF-8");
				}
			} else if (status.equals("A") && offerType.equals(AppConstants.DTH_RECHARGE_TITLE) && operatorCode.equals("ATV")){
				String plan = "";
				Log.e("SIZ", " " + AppDataStore.atvPlanList.size());
				// One block per entry in AppDataStore.atvPlanList, appended in list order; an
				// empty list loads an empty page. With two entries priced 200 and 350, the page
				// holds two Monthly and Plan Info pairs, 200 first.
				for(int i = 0; i < AppDataStore.atvPlanList.size(); i++) {
					plan = plan + "<b>Monthly = " + AppConstants.RUPEE_PREFIX + AppDataStore.atvPlanList.get(i).getMonthly() + "</b> <br/> <b>Plan Info = " + AppDataStore.atvPlanList.get(i).getPlanInfo() + "</b> <br/>  <br/>  <br/> ";
				}
				webView = (WebView)findViewById(R.id.para);
				webView.loadData(plan, "text/html", "UTF-8");
			} else if (status.equals("B") && offerType.equals(AppConstants.DTH_RECHARGE_TITLE) && operatorCode.equals("ATV")){
				webView = ((WebView)findViewById(R.id.para));
				webView.loadData(response, "text/html", "UTF-8");
			} else if (status.equals("C") && offerType.equals(AppConstants.DTH_RECHARGE_TITLE) && operatorCode.equals("ATV")){
				// C renders the single AppDataStore.atvPlan instead of the list; a null atvPlan
				// throws into the catch.
				String plan = "<b>Monthly = " + AppConstants.RUPEE_PREFIX + AppDataStore.atvPlan.getMonthly() + "</b> <br/>  <br/> <b>Plan Info = " + AppDataStore.atvPlan.getPlanInfo() + "</b>";
				webView = ((WebView)findViewById(R.id.para));
				webView.loadData(plan, "text/html", "UTF-8");
			} else if (status.equals("D") && offerType.equals(AppConstants.DTH_RECHARGE_TITLE) && operatorCode.equals("ATV")){
				// D, like B, shows the response unchanged.
				webView = ((WebView)findViewById(R.id.para));
				webView.loadData(response, "text/html", "UTF-8");
			} else {
				// Any other status shows the raw response, so server error text appears on the
				// page.
				webView = ((WebView)findViewById(R.id.para));
				webView.loadData(response, "text/html", "UTF-8");
			}
		} catch (Exception e) {
			// The catch also covers the JSON and null failures above and leaves a readable
			// fallback page in the WebView.
			webView = ((WebView)findViewById(R.id.para));
			webView.loadData("Plan Not Available", "text/html", "UTF-8");
			ErrorLogger.log(TAG);
			ErrorLogger.logException(e);
			e.printStackTrace();
		}
	}

}
