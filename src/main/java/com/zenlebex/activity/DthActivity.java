/*
 * Runs a DTH recharge screen. Operator details arrive as launch extras, and the subscriber number
 * and amount are checked before a confirmation dialog and an MPIN dialog lead to submitRecharge,
 * which posts a tilde-joined command. The activity registers itself as both callback types.
 * Recharge outcomes come back to the four-argument onResult, and the other requests (recent
 * recharges, plan lookup, account refresh, balance) come back to the two-argument onResult, keyed
 * by a result-type string. Requests that open progressDialog rely on those callbacks calling
 * hideProgress first. The plan card and the recent-recharges strip are redrawn only from those
 * callbacks.
 */
package com.zenlebex.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.zenlebex.R;

import unnamed.AppDataStore;
import unnamed.AppConstants;
import unnamed.RechargeRequester;
import unnamed.BaseActivity;
import unnamed.BrowsePlansRequest;
import unnamed.DthContinueListener;
import unnamed.ConfirmDialog;
import unnamed.DismissClickListener;
import unnamed.DthCancelListener;
import unnamed.ErrorLogger;
import unnamed.ImageLoader;
import unnamed.LastRechargeRequest;
import unnamed.LocalStore;
import unnamed.MpinSubmitListener;
import unnamed.NetworkUtils;
import unnamed.OperatorUtils;
import unnamed.RecentAdapter;
import unnamed.RechargeDetails;
import unnamed.RefreshRequest;
import unnamed.ResponseListener;
import unnamed.RechargeResultCallback;
import unnamed.SessionPrefs;
import unnamed.SweetAlertDialog;
import unnamed.TransactionRequest;

/**
 * One instance serves as the click handler for the recharge, browse-plan and refresh buttons, and
 * as the target of every network request it starts.
 */
public class DthActivity extends BaseActivity implements View.OnClickListener, RechargeResultCallback, ResponseListener {

	public static final String TAG = DthActivity.class.getSimpleName();
	public Context context;
	public SessionPrefs userSession;
	public EditText numberInput, amountInput, customerNumberInput;
	public TextView errorNumberText, errorAmountText, errorCustomerNumberText;
	public Button rechargeButton;
	public Toolbar toolbar;
	public CoordinatorLayout coordinatorLayout;
	public ResponseListener responseListener;
	/**
	 * Both listener fields are set to this activity in onCreate and passed to every request
	 * helper, so all responses land back in the two onResult methods.
	 */
	public RechargeResultCallback rechargeListener;
	public LocalStore localStore;
	public ProgressDialog progressDialog;
	public TextView marqueeText;
	public TextView balanceText, balance2Text;
	public RecyclerView lastTenRecyclerView;
	public RecentAdapter recyclerAdapter;
	public TextView lastRechargeText,customerNameText,planNameText,planBalanceText,planMonthlyRechargeText,planStatusText,nextRechargeDateText, operatorText;

	/**
	 * When the launch intent has extras, onCreate overwrites each of these defaults; a missing key
	 * yields null rather than the default.
	 */
	public String rechargeType = "Recharge";
	public String operatorName = "";
	public String operatorCode = "";
	public String iconUrl = "";
	public String amount = "";

	public ImageView iconImage;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// This is set before super.onCreate so the keyboard stays closed while the layout first
		// appears. It is set again after focusView, which can switch it to visible.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dth);
		context = this;
		rechargeListener = this;
		responseListener = this;
		userSession = new SessionPrefs(context);
		localStore = new LocalStore(context);
		progressDialog = new ProgressDialog(this);
		progressDialog.setCancelable(false);
		try {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				// Each extra is cast to String; a value of another type throws, which is caught
				// below and leaves the later fields at their defaults.
				rechargeType = (String) bundle.get(AppConstants.TYPE_KEY);
				operatorCode = (String) bundle.get(AppConstants.OP_CODE_KEY);
				iconUrl = (String) bundle.get(AppConstants.OP_ICON_KEY);
				operatorName = (String) bundle.get(AppConstants.OP_NAME_KEY);
				amount = (String) bundle.get(AppConstants.AMOUNT_KEY);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			ErrorLogger.log(TAG);
			ErrorLogger.log(ex);
		}
		coordinatorLayout = (CoordinatorLayout)findViewById(R.id.coordinatorprepaid);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(AppConstants.DTH_RECHARGE_TITLE);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		marqueeText = (TextView) findViewById(R.id.marqueetext);
		marqueeText.setSingleLine(true);
		marqueeText.setText(Html.fromHtml(userSession.getNotice()));
		// Selecting the view lets a single-line marquee TextView start scrolling the notice.
		marqueeText.setSelected(true);
		balanceText = (TextView) findViewById(R.id.balance);
		balance2Text = (TextView) findViewById(R.id.bal2);

		// Double's toString always shows a decimal part, so a stored balance of 150 appears as the
		// wallet prefix, the rupee prefix and 150.0.
		balanceText.setText(AppConstants.W1_PREFIX + AppConstants.RUPEE_PREFIX + Double.valueOf(userSession.getLoginBalance()).toString());
		balance2Text.setText(AppConstants.W2_PREFIX + AppConstants.RUPEE_PREFIX + Double.valueOf(userSession.getLoginBalance2()).toString());

		iconImage = (ImageView) findViewById(R.id.icon);
		ImageLoader.displayImage(iconImage, iconUrl, null);
		operatorText = (TextView)findViewById(R.id.input_op);
		operatorText.setText(operatorName);

		numberInput = (EditText) findViewById(R.id.input_number);
		errorNumberText = (TextView) findViewById(R.id.errorNumber);
		amountInput = (EditText) findViewById(R.id.input_amount);
		// This is set before the amount watcher is attached below, so a prefilled amount does not
		// change the recharge button's label until the field is edited.
		amountInput.setText(amount);
		amountInput.setSelection(amountInput.length());
		errorAmountText = (TextView) findViewById(R.id.errorinputAmount);

		customerNumberInput = (EditText) findViewById(R.id.input_customernumber);
		errorCustomerNumberText = (TextView) findViewById(R.id.error_customernumber);

		
		rechargeButton = (Button) findViewById(R.id.recharge);
		lastRechargeText = (TextView) findViewById(R.id.lastrech);
		lastTenRecyclerView = (RecyclerView) findViewById(R.id.lastten_horizontal_recycler_view);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
		lastTenRecyclerView.setLayoutManager(linearLayoutManager);
		// All three buttons route to onClick, which tells them apart by view id.
		findViewById(R.id.recharge).setOnClickListener(this);
		findViewById(R.id.mdi_browseplan).setOnClickListener(this);
		findViewById(R.id.mdi_dthrefersh).setOnClickListener(this);

		// The plan and refresh icons appear only for a valid operator whose id has at least two
		// characters; an id of 5 hides them and 25 shows them.
		if(OperatorUtils.isValidOperator(operatorCode) && (OperatorUtils.getOperatorId(operatorCode).length() > 1))
		{
			findViewById(R.id.mdi_browseplan).setVisibility(View.VISIBLE);
			findViewById(R.id.mdi_dthrefersh).setVisibility(View.VISIBLE);
		}
		else
		{
			findViewById(R.id.mdi_browseplan).setVisibility(View.GONE);
			findViewById(R.id.mdi_dthrefersh).setVisibility(View.GONE);
		}

		numberInput.addTextChangedListener(new InputWatcher(numberInput));
		amountInput.addTextChangedListener(new InputWatcher(amountInput));
		customerNumberInput.addTextChangedListener(new InputWatcher(customerNumberInput));
		// focusView can switch the window to an always-visible keyboard, so the next line forces
		// it hidden again for the first display.
		focusView(numberInput);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		customerNameText = (TextView)findViewById(R.id.CustomerName);
		planStatusText = (TextView)findViewById(R.id.planstatus);
		planNameText = (TextView)findViewById(R.id.planname);
		planBalanceText = (TextView)findViewById(R.id.planbal);
		planMonthlyRechargeText = (TextView)findViewById(R.id.planmonthlyrecharge);
		nextRechargeDateText = (TextView)findViewById(R.id.nextrechargedate);

		 // The history request returns through onResult with type LAST, which fills the horizontal
		 // recent-recharges list.
		 fetchLastRecharges();
	}

	/**
	 * A single watcher class serves several fields and picks its behaviour from the id of the view
	 * it was built with.
	 */
	private class InputWatcher implements TextWatcher {
		public View view;

		public InputWatcher(View view) {
			this.view = view;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Only onTextChanged does any work; the before and after hooks are empty.
			int id = view.getId();
			if (id == R.id.input_number) {
				try {
					// validateNumber on non-empty text always hides the error, and empty text
					// hides it here too, so typing never shows the number error; only the button
					// checks in onClick can show it.
					if (!numberInput.getText().toString().trim().isEmpty()) {
						validateNumber();
					}
					else
					{
						errorNumberText.setVisibility(View.GONE);
					}
				} catch (Exception e) {
					e.printStackTrace();
					ErrorLogger.log(TAG + "  input_pn");
					ErrorLogger.log(e);
				}
			} 
			else if (id == R.id.input_amount) {
				if (!amountInput.getText().toString().trim().isEmpty()) {
					validateAmount();
					// An amount of exactly 0 is wiped. The wipe runs this watcher again with empty
					// text, which resets the button label. 05 is kept and shows 05 on the button.
					if (amountInput.getText().toString().trim().equals("0"))
						amountInput.setText("");
					else
						rechargeButton.setText(getString(R.string.recharges) + "  " + AppConstants.RUPEE_PREFIX + amountInput.getText().toString().trim());
				} 
				else
				{
					errorAmountText.setVisibility(View.GONE);
					// Clearing the amount, whether by hand or by the success path in onResult,
					// restores the plain button label.
					rechargeButton.setText(getString(R.string.recharges));
				}
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}
	/**
	 * Sends the username and the auth-prefixed pass through TransactionRequest, with this activity
	 * as the response listener. When offline it shows an error-type dialog, where the other
	 * requests show a warning.
	 */
	public final void refreshBalance() {
		try{
			if(NetworkUtils.Connectivity.isConnected(getApplicationContext()))
			{
				Map<String, String> params = new HashMap<>();
				params.put(AppConstants.FROM_KEY, userSession.getUsername());
				params.put(AppConstants.MESSAGE_KEY, AppConstants.AUTH_TOKEN_PREFIX + userSession.getUserPass());
				TransactionRequest.getInstance(getApplicationContext()).sendRequest(responseListener, userSession.getUsername(), userSession.getUserPass(), true, AppConstants.MY_APP_URL, params);
			}
			else
			{
				SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
				sweetAlertDialog.setTitleText(getString(R.string.oops));
				sweetAlertDialog.setContentText(getString(R.string.network_conn));
				sweetAlertDialog.show();
			}
		}
		catch(Exception e)
		{
			ErrorLogger.log(TAG);
			ErrorLogger.log(e);
			e.printStackTrace();
		}
	}

	/**
	 * Asks for the user's recent recharges. It does not open the progress dialog, though the
	 * callback still calls hideProgress, which does nothing when no dialog is showing.
	 */
	public final void fetchLastRecharges() {
		try{
			if(NetworkUtils.Connectivity.isConnected(getApplicationContext()))
			{
				Map<String, String> params = new HashMap<>();
				params.put(AppConstants.FROM_KEY, userSession.getUsername());
				params.put(AppConstants.MESSAGE_KEY, AppConstants.LAST_RECHARGE_ACTION);
				LastRechargeRequest.getInstance(getApplicationContext()).sendRequest(responseListener, AppConstants.MY_APP_URL, params);
			}
			else
			{
				SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
				sweetAlertDialog.setTitleText(getString(R.string.oops));
				sweetAlertDialog.setContentText(getString(R.string.network_conn));
				sweetAlertDialog.show();
			}
		}
		catch(Exception e)
		{
			ErrorLogger.log(TAG);
			ErrorLogger.log(e);
			e.printStackTrace();
		}
	}


	/**
	 * Any non-blank text passes. On failure it shows the amount error and focusView requests focus
	 * and asks for the keyboard.
	 */
	public final boolean validateAmount() {
		try{
			if (amountInput.getText().toString().trim().length() < 1) {
				errorAmountText.setText(getString(R.string.err_msg_amount));
				errorAmountText.setVisibility(View.VISIBLE);
				focusView(amountInput);
				return false;
			}
			else
			{
				errorAmountText.setVisibility(View.GONE);
				return true;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			ErrorLogger.log(TAG + "  validateAmount");
			ErrorLogger.log(e);
		}
		return true;
	}

	/**
	 * Same emptiness rule as validateAmount, but applied to the subscriber number field and
	 * showing the customer-id message.
	 */
	public final boolean validateNumber() {
		try{
			if (numberInput.getText().toString().trim().length() < 1) {
				errorNumberText.setText(getString(R.string.err_msg_customerid));
				errorNumberText.setVisibility(View.VISIBLE);
				focusView(numberInput);
				return false;
			}
			else
			{
				errorNumberText.setVisibility(View.GONE);
				return true;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			ErrorLogger.log(TAG + "  validateNumber");
			ErrorLogger.log(e);
		}
		return true;
	}

	/**
	 * Fails when the launch extras left operatorCode null or empty, and tells the user to pick the
	 * operator again. Unlike the other validators, it returns false if an exception is caught.
	 */
	public final boolean validateOperator() {
		try{
			if (operatorCode == null || operatorCode.equals(""))
			{
				SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
				sweetAlertDialog.setTitleText(context.getResources().getString(R.string.oops));
				sweetAlertDialog.setContentText(context.getResources().getString(R.string.select_op_again));
				sweetAlertDialog.show();
				return false;
			}
			else
			{
				return true;
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			ErrorLogger.log(TAG + "  validateOP");
			ErrorLogger.log(e);
		}
		return false;
	}

	/**
	 * The soft-input mode changes only when focus was granted. Callers that want the keyboard
	 * closed reset the mode afterwards.
	 */
	public final void focusView(View view) {
		if (view.requestFocus()) {
			getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		}
	}


	@Override
	public void onClick(View view) {
		try{
			int id = view.getId();
			if (id == R.id.recharge) {
				try {
					// The && chain stops at the first failure, so only one error appears per tap.
					// The order is operator, then number, then amount.
					if (validateOperator()&&validateNumber() && validateAmount()) {
						ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
						builder.setIcon(iconImage.getDrawable());
						builder.setTitle(AppConstants.RUPEE_PREFIX + amountInput.getText().toString().trim());
						builder.setMessage(operatorName);
						builder.setSubtitle(numberInput.getText().toString().trim());
						builder.setCancelColor(R.color.red);
						builder.setCancelText(getResources().getString(R.string.cancel));
						builder.setCancelListener(new DthCancelListener(this));
						builder.setConfirmText(getResources().getString(R.string.Continue));
						builder.setConfirmColor(R.color.green);
						// The continue listener gets this activity, so the next step (the MPIN
						// dialog and submitRecharge) can be driven from it.
						builder.setConfirmListener(new DthContinueListener(this));
						builder.build();
						builder.show();

					} 
					// Runs whether or not validation passed. It also undoes the visible-keyboard
					// mode that a failed validator set through focusView.
					InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

				} catch (Exception e) {
					e.printStackTrace();
					ErrorLogger.log(TAG + "  rechclk()");
					ErrorLogger.log(e);
				}
			}
			else if (id == R.id.mdi_dthrefersh) {
				try {
					if (validateNumber()) {
						// Everything goes in the URL: the offer base, the refresh-account
						// parameter, the trimmed number such as 123, the operator parameter and
						// the mapped operator id.
						fetchRefreshData(AppConstants.ROFFER_URL+AppConstants.REFRESH_ACCOUNT_PARAM+numberInput.getText().toString().trim() +AppConstants.OPERATOR_PARAM+ OperatorUtils.getOperatorId(operatorCode));
					}
					InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(numberInput.getWindowToken(), 0);
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
					
				} catch (Exception e) {
					e.printStackTrace();
					ErrorLogger.log(TAG + "  mdi_clipboard_account");
					ErrorLogger.log(e);
				}
			}
			else if (id == R.id.mdi_browseplan) {
				try {
					if (validateNumber()) {
						// Same layout as the refresh URL, but with the DTH-account parameter, so
						// the response describes the subscriber's plan.
						fetchBrowsePlans(AppConstants.ROFFER_URL+AppConstants.DTH_ACCOUNT_PARAM+numberInput.getText().toString().trim() +AppConstants.OPERATOR_PARAM+ OperatorUtils.getOperatorId(operatorCode));
					}
					InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.hideSoftInputFromWindow(numberInput.getWindowToken(), 0);
					getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
					
				} catch (Exception e) {
					e.printStackTrace();
					ErrorLogger.log(TAG + "  mdi_clipboard_account");
					ErrorLogger.log(e);
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			ErrorLogger.log(TAG + "  onClk");
			ErrorLogger.log(e);
		}
	}

	/**
	 * Opens the progress dialog and sends an empty parameter map, because the query lives in the
	 * URL. The response goes to this activity, whose callback closes the dialog. When offline, no
	 * progress dialog is opened.
	 */
	public final void fetchBrowsePlans(String url) {
		try{
			if(NetworkUtils.Connectivity.isConnected(context))
			{
				progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
				showProgress();
				HashMap<String, String> params = new HashMap<>();
				BrowsePlansRequest.getInstance(context).sendRequest(responseListener, url, params);
			}
			else
			{
				SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
				sweetAlertDialog.setTitleText(getString(R.string.oops));
				sweetAlertDialog.setContentText(getString(R.string.network_conn));
				sweetAlertDialog.show();
			}
		}
		catch(Exception e)
		{  
			e.printStackTrace();
			ErrorLogger.log(TAG + "  oRC");
			ErrorLogger.log(e);
		}
	}


	/**
	 * Same flow as fetchBrowsePlans, but through RefreshRequest. The two differ only in the URL
	 * the caller builds and in the helper that sends it.
	 */
	public final void fetchRefreshData(String url) {
		try{
			if(NetworkUtils.Connectivity.isConnected(context))
			{
				progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
				showProgress();
				HashMap<String, String> params = new HashMap<>();
				RefreshRequest.getInstance(context).sendRequest(responseListener, url, params);
			}
			else
			{
				SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
				sweetAlertDialog.setTitleText(getString(R.string.oops));
				sweetAlertDialog.setContentText(getString(R.string.network_conn));
				sweetAlertDialog.show();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			ErrorLogger.log(TAG + "  oRC");
			ErrorLogger.log(e);
		}
	}

	/**
	 * Builds the MPIN prompt from the confirm layout. The transparent window background lets the
	 * layout's own background show without the default dialog frame.
	 */
	public final void showMpinDialog() {
		try{
			final Dialog dialog = new Dialog(context);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			// A non-cancelable dialog ignores the back key and outside touches, so it closes only
			// through its own buttons' listeners.
			dialog.setCancelable(false);
			dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
			dialog.setContentView(R.layout.confirm);
			final EditText mpinInput = (EditText) dialog.findViewById(R.id.input_mpin);
			Button cancel = (Button) dialog.findViewById(R.id.cancel);

			cancel.setOnClickListener(new DismissClickListener(this, dialog));

			Button confirm = (Button) dialog.findViewById(R.id.btn_submit);

			// The submit listener receives the activity, the MPIN field and the dialog, so it can
			// read the entered MPIN and act on both.
			confirm.setOnClickListener(new MpinSubmitListener(this, mpinInput, dialog));

			dialog.show();
		}
		catch(Exception e)
		{
			ErrorLogger.log(TAG);
			ErrorLogger.log(e);
			e.printStackTrace();
		}
	}

	/**
	 * Both guards make repeated calls harmless, which matters because every callback calls
	 * hideProgress even when no request opened the dialog.
	 */
	public final void hideProgress() {
		if (progressDialog.isShowing())
			progressDialog.dismiss();
	}

	public final void showProgress() {
		if (!progressDialog.isShowing())
			progressDialog.show();
	}

	/**
	 * The desc argument is not placed in the command. The MPIN goes as its own parameter, and the
	 * stored pass ends the command string.
	 */
	public final void submitRecharge(String number, String amount, String operatorCode, String customerNumber, String desc, String mpin) {
		try{
			if(NetworkUtils.Connectivity.isConnected(context))
			{
				progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
				showProgress();
				// Command format: DTH~operator~number~amount~customerNumber~password
				StringBuilder sb = new StringBuilder();
				// With operator X, number 123, amount 250 and customer number 987, the message is
				// DTH~X~123~250~987~ followed by the stored pass.
				sb.append("DTH").append("~");
				sb.append(operatorCode).append("~");
				sb.append(number).append("~");
				sb.append(amount).append("~");
				sb.append(customerNumber).append("~");
				sb.append(userSession.getUserPass());
				Map<String, String> params = new HashMap<>();
				params.put(AppConstants.FROM_KEY, userSession.getUsername());
				params.put(AppConstants.MESSAGE_KEY, sb.toString());
				params.put(AppConstants.MPIN_KEY, mpin);
				RechargeRequester.getInstance(context).sendRecharge(rechargeListener, AppConstants.MY_APP_URL, params);
			}
			else
			{
				SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
				sweetAlertDialog.setTitleText(getString(R.string.oops));
				sweetAlertDialog.setContentText(getString(R.string.network_conn));
				sweetAlertDialog.show();
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
			ErrorLogger.log(TAG + "  oRC");
			ErrorLogger.log(e);
		}
	}

	/**
	 * Handles recharge outcomes by status code. Each branch closes the progress dialog first, and
	 * any exception, including a null status code, is only logged.
	 */
	@Override
	public void onResult(String statusCode, String message, RechargeDetails response) {

		try{
			hideProgress();

			// A 0 status with a null response matches none of the later codes, so it ends in the
			// generic server-error dialog.
			if (statusCode.equals("0") && response != null) 
			{
				// The success dialog shows the caller's message as its title and the response's
				// own message as its body.
				refreshBalance();
				SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
				sweetAlertDialog.setTitleText(message);
				sweetAlertDialog.setContentText(response.getMessage());
				sweetAlertDialog.show();
				numberInput.setText("");
				// Clearing the amount fires the amount watcher, which resets the recharge button's
				// label.
				amountInput.setText("");
				focusView(numberInput);
			}
			else if(statusCode.equals("111"))
			{
				// Status 111 redraws both balances from the session values, with no dialog, and
				// then reloads the recent-recharges list.
				balanceText.setText(AppConstants.W1_PREFIX+AppConstants.RUPEE_PREFIX + Double.valueOf(userSession.getLoginBalance()).toString());
				balance2Text.setText(AppConstants.W2_PREFIX+AppConstants.RUPEE_PREFIX + Double.valueOf(userSession.getLoginBalance2()).toString());
				fetchLastRecharges();
			}
			else if(statusCode.equals("1"))
			{
				// Status 1 still reloads the history, since a failed attempt may appear there, and
				// then shows the server's message.
				fetchLastRecharges();
				SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
				sweetAlertDialog.setTitleText(getString(R.string.oops));
				sweetAlertDialog.setContentText(message);
				sweetAlertDialog.show();
			}
			else if(statusCode.equals("ERROR"))
			{
				SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
				sweetAlertDialog.setTitleText(getString(R.string.oops));
				sweetAlertDialog.setContentText(message);
				sweetAlertDialog.show();
			}
			else
			{
				// Any unrecognised status shows the generic server string rather than the message
				// that came back.
				SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
				sweetAlertDialog.setTitleText(getString(R.string.oops));
				sweetAlertDialog.setContentText(getString(R.string.server));
				sweetAlertDialog.show();
			}

		}
		catch(Exception e)
		{
			e.printStackTrace();
			ErrorLogger.log(TAG + "  oR");
			ErrorLogger.log(e);
		}



	}

	/**
	 * Dispatches non-recharge responses by result type. Every path first closes the progress
	 * dialog, and parse errors fall to the catch and are only logged.
	 */
	@Override
	public void onResult(String resultType, String resultContent) {
		try {
			hideProgress();
			if (resultType.equals("LAST")) {
				// Reads the shared static list in AppDataStore and builds a fresh adapter on every
				// LAST response. An empty or null list hides the heading.
				if (AppDataStore.recentRecharges != null && AppDataStore.recentRecharges.size() > 0) {
					lastRechargeText.setVisibility(View.VISIBLE);
					recyclerAdapter = new RecentAdapter(AppDataStore.recentRecharges);
					LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
					lastTenRecyclerView.setLayoutManager(linearLayoutManager);
					lastTenRecyclerView.setAdapter(recyclerAdapter);
				}
				else
				{
					lastRechargeText.setVisibility(View.GONE);
				}
			} else if (resultType.equals("111")) {
				// The balance refresh after a recharge: redrawn by the recharge callback's "111" branch.
				onResult(resultType, resultContent, null);
			} else if (resultType.equals("SUCCESS")) {
				// The plan card is made visible before parsing and hidden again when the status is
				// not 1.
				findViewById(R.id.card_view).setVisibility(View.VISIBLE);
				JSONObject jsonResp = new JSONObject(resultContent);
				String no = "", title = "";
				if (jsonResp.has("tel"))
					no = jsonResp.getString("tel");
				if (jsonResp.has("operator"))
					title = jsonResp.getString("operator");
				// Defaulting to 0 means a response with no status field is treated as a failure,
				// and the card is hidden.
				String status = "0";
				if (jsonResp.has("status")) {
					status = jsonResp.getString("status");
				}


				if (status.equals("1")) {
					JSONArray jsonArray;
					if (jsonResp.has("records")) {

						jsonArray = new JSONArray(jsonResp.getString("records"));

						// Every record writes into the same text views, so only the last record
						// stays on screen; an empty array leaves the card's earlier text.
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							String monthlyRecharge = "";
							String balance = "";
							String customerName = "";
							String planStatus = "";
							// A missing next-recharge date displays as N/A, while the other
							// missing fields show as blank after their labels.
							String nextRechargeDate  = "N/A";
							String planName =  "";

							if (jsonObject.has("MonthlyRecharge"))
								monthlyRecharge = jsonObject.getString("MonthlyRecharge");

							if (jsonObject.has("Balance"))
								balance = jsonObject.getString("Balance");

							if (jsonObject.has("customerName"))
								customerName = jsonObject.getString("customerName");

							if (jsonObject.has("status"))
							planStatus = jsonObject.getString("status");

							if (jsonObject.has("NextRechargeDate"))
								nextRechargeDate = jsonObject.getString("NextRechargeDate");

							if (jsonObject.has("planname"))
								planName = jsonObject.getString("planname");

							customerNameText.setText("Name : " + customerName);
							planStatusText.setText("=> Status : " + planStatus);
							planNameText.setText("=> Plan Name : " + planName);
							planBalanceText.setText("=> Balance (₹) : " + balance);
							planMonthlyRechargeText.setText("=> MonthlyRecharge (₹) : " + monthlyRecharge);
							nextRechargeDateText.setText("=> NextRechargeDate : " + nextRechargeDate);
						}
					}
				} else {
					findViewById(R.id.card_view).setVisibility(View.GONE);
				}
			} else if (resultType.equals("REF")) {
				// A refresh response never uses the plan card, so it is hidden before the dialog
				// is shown.
				findViewById(R.id.card_view).setVisibility(View.GONE);
				JSONObject jsonResp = new JSONObject(resultContent);
				String no = "", title = "";
				if (jsonResp.has("tel"))
					no = jsonResp.getString("tel");
				if (jsonResp.has("operator"))
					title = jsonResp.getString("operator");
				String status = "0";
				if (jsonResp.has("status")) {
					status = jsonResp.getString("status");
				}


				if (status.equals("1")) {
					JSONObject resObj;
					if (jsonResp.has("records")) {

						// Here records is a single object. Its desc becomes the body of a success
						// dialog titled with the operator. Status 1 without records shows nothing.
						resObj = new JSONObject(jsonResp.getString("records"));
						String desc= "";
						if (resObj.has("desc"))
							desc = resObj.getString("desc");
						SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
						sweetAlertDialog.setTitleText(title);
						sweetAlertDialog.setContentText(desc);
						sweetAlertDialog.show();
					}
				} else {
					SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
					sweetAlertDialog.setTitleText(getString(R.string.oops));
					// On a non-1 status the whole raw response text is shown to the user.
					sweetAlertDialog.setContentText(resultContent);
					sweetAlertDialog.show();

				}
			} else if (resultType.equals("FAILED")) {
				// FAILED, ERROR and unknown types differ only in the dialog style. All show the
				// raw content and hide the plan card.
				SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
				sweetAlertDialog.setTitleText(getString(R.string.oops));
				sweetAlertDialog.setContentText(resultContent);
				sweetAlertDialog.show();
				findViewById(R.id.card_view).setVisibility(View.GONE);
			} else if (resultType.equals("ERROR")) {
				SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
				sweetAlertDialog.setTitleText(getString(R.string.oops));
				sweetAlertDialog.setContentText(resultContent);
				sweetAlertDialog.show();
				findViewById(R.id.card_view).setVisibility(View.GONE);
			} else {
				SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
				sweetAlertDialog.setTitleText(getString(R.string.oops));
				sweetAlertDialog.setContentText(resultContent);
				sweetAlertDialog.show();
				findViewById(R.id.card_view).setVisibility(View.GONE);
			}
		}
		catch(Exception e)
		{
			ErrorLogger.log(TAG);
			ErrorLogger.log(e);
			e.printStackTrace();
		}}

}
