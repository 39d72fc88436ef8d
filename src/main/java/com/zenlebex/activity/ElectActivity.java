/*
 * Runs a bill-payment screen whose form changes with the operator code passed in the launching
 * intent's extras. onCreate reads that code, shows only the matching input rows and asks for the
 * user's recent payments. Tapping pay runs that operator's chain of validators and, if all pass,
 * opens a ConfirmDialog whose confirm listener receives this activity. openMpinDialog and
 * submitPaymentFor then let listeners reach showMpinDialog and submitPayment, which joins the
 * fields with '~' and sends them through RechargeRequester. Replies arrive on the two onResult
 * overloads, which hide the shared progress dialog, show alerts, redraw balances or the recent
 * list, and clear the form.
 */
package com.zenlebex.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.AppCompatImageView;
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

import com.zenlebex.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppConstants;
import unnamed.AppDataStore;
import unnamed.BaseActivity;
import unnamed.RechargeRequester;
import unnamed.BillService;
import unnamed.ConfirmDialog;
import unnamed.DismissClickListener;
import unnamed.DialogDismissListener;
import unnamed.ElectContinueListener;
import unnamed.ElectMpinClickListener;
import unnamed.ErrorLogger;
import unnamed.ImageLoader;
import unnamed.LastRechargeRequest;
import unnamed.LocalStore;
import unnamed.NetworkUtils;
import unnamed.AtllConfirmListener;
import unnamed.RecentAdapter;
import unnamed.RechargeDetails;
import unnamed.ResponseListener;
import unnamed.RechargeResultCallback;
import unnamed.SessionPrefs;
import unnamed.SweetAlertDialog;
import unnamed.TransactionRequest;

/**
 * The activity is its own click listener and both result callbacks, so every reply handed to the
 * request classes through rechargeListener or responseListener lands in one of the two onResult
 * overloads below.
 */
public class ElectActivity extends BaseActivity implements View.OnClickListener,RechargeResultCallback,ResponseListener {
    /**
     * Simple class name, used as a prefix in every ErrorLogger.log call so logged failures can be
     * traced to this screen.
     */
    public static final String LOG_TAG = ElectActivity.class.getSimpleName();
    /**
     * amountInput also sets the pay button's label through InputWatcher. customerNameInput is read
     * only for HATHWAY. customerNumberInput is validated for every operator.
     */
    public EditText amountInput, customerNumberInput, customerNameInput;
    /**
     * balanceText and balance2Text are filled from the session's two balances in onCreate and
     * again on a '111' result. lastRechargeText is shown only when the shared recent list is
     * non-empty.
     */
    public TextView marqueeText, operatorText, balanceText,balance2Text, lastRechargeText,amountError;
    public Button rechargeButton;
    /**
     * Each input has a matching error TextView on the next line. Which input and error pairs are
     * visible is decided once in onCreate from operatorCode.
     */
    public EditText landlineInput, accountNumberInput,accountNumberIdInput,customerCodeInput,mobileInput,nameInput;
    public TextView landlineError, accountNumberError,accountNumberIdError,customerCodeError,customerNameError,mobileError,nameError,customerNumberError;
    public LocalStore localStore;
    /**
     * Set to this activity in onCreate and used to build every dialog, so no dialog code may run
     * before onCreate.
     */
    public Context context;
    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;
    public SessionPrefs session;
    /**
     * One non-cancelable progress dialog shared by fetchBill, submitPayment and both onResult
     * overloads. showProgress and hideProgress check isShowing first, so repeating either call
     * does nothing.
     */
    public ProgressDialog progressDialog;
    /**
     * Both listener fields point at this activity. They are what the request singletons receive,
     * so a request sent before onCreate assigns them would pass null.
     */
    public RechargeResultCallback rechargeListener;
    public ResponseListener responseListener;
    /**
     * Default kept only when the intent has no extras. When extras exist, it is overwritten with
     * whatever the TYPE_KEY entry holds, which is null if the key is absent.
     */
    public String rechargeType = "Recharge";
    /**
     * Selects the visible rows, the validator chain in onClick and the message layout in
     * submitPayment. Matching is exact and case-sensitive. The empty default is what
     * validateOperator rejects.
     */
    public String operatorCode = "";
    public String operatorName = "";
    /**
     * Loaded into iconView in onCreate. The confirm dialog later reuses whatever drawable iconView
     * holds at that moment.
     */
    public String operatorIconUrl = "";
    public ImageView iconView;
    public TextView landlineLabel;
    /**
     * Uses a horizontal LinearLayoutManager. A new manager and adapter are attached on every
     * 'LAST' result that carries a non-empty list.
     */
    public RecyclerView lastRechargeRecycler;
    public RecentAdapter lastRechargeAdapter;
    /**
     * Shown only for BESCOM. Other codes make it INVISIBLE, which keeps its layout space, unlike
     * the GONE rows.
     */
    public AppCompatImageView viewBillIcon;

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.recharge:
                    try {
                        // Each branch joins its validators with &&, so checking stops at the first
                        // failure, which shows its own error and focuses its field. Only one
                        // problem is reported per tap. For example, BSLL with an empty landline
                        // stops at validateLandline, and the account number is not checked.
                        if (operatorCode.equals("BSLL")) {
                            if (validateOperator() && validateLandline() && validateAccountNumber() && validateCustomerNumber() && validateAmount()) {
                                ConfirmDialog.Builder builder = new ConfirmDialog.Builder(ElectActivity.this);
                                builder.setIcon(iconView.getDrawable());
                                // Title is the rupee prefix plus the trimmed amount, so an entry
                                // of ' 250 ' shows as RUPEE_PREFIX followed by '250'.
                                builder.setTitle(AppConstants.RUPEE_PREFIX + amountInput.getText().toString().trim());
                                builder.setSubtitle(operatorName);
                                String message = landlineInput.getText().toString().trim();
                                builder.setMessage(message);
                                builder.setCancelColor(R.color.red);
                                builder.setCancelText(getResources().getString(R.string.cancel));
                                builder.setCancelListener(new DialogDismissListener(ElectActivity.this));
                                builder.setConfirmText(getResources().getString(R.string.Continue));
                                builder.setConfirmColor(R.color.green);
                                // BSLL shares AtllConfirmListener with the other landline codes.
                                // The account-id, HATHWAY and MEDLIFE branches use
                                // ElectContinueListener instead.
                                builder.setConfirmListener(new AtllConfirmListener(ElectActivity.this));
                                builder.build();
                                builder.show();
                            }
                        } else if (operatorCode.equals("ATLL") || operatorCode.equals("RLLL") || operatorCode.equals("TDLL")) {
                            if (validateOperator() && validateLandline() && validateCustomerNumber() && validateAmount()) {
                                ConfirmDialog.Builder builder = new ConfirmDialog.Builder(ElectActivity.this);
                                builder.setIcon(iconView.getDrawable());
                                builder.setTitle(AppConstants.RUPEE_PREFIX + amountInput.getText().toString().trim());
                                builder.setSubtitle(operatorName);
                                String message = landlineInput.getText().toString().trim();
                                builder.setMessage(message);
                                builder.setCancelColor(R.color.red);
                                builder.setCancelText(getResources().getString(R.string.cancel));
                                builder.setCancelListener(new DialogDismissListener(ElectActivity.this));
                                builder.setConfirmText(getResources().getString(R.string.Continue));
                                builder.setConfirmColor(R.color.green);
                                builder.setConfirmListener(new AtllConfirmListener(ElectActivity.this));
                                builder.build();
                                builder.show();
                            }
                        }else if (operatorCode.equals("ACT") || operatorCode.equals("TIKONA") || operatorCode.equals("BESCOM") || operatorCode.equals("BWSSB")) {
                            if (validateOperator() && validateAccountNumberId() && validateCustomerNumber() && validateAmount()) {
                                ConfirmDialog.Builder builder = new ConfirmDialog.Builder(ElectActivity.this);
                                builder.setIcon(iconView.getDrawable());
                                builder.setTitle(AppConstants.RUPEE_PREFIX + amountInput.getText().toString().trim());
                                builder.setSubtitle(operatorName);
                                String message = accountNumberIdInput.getText().toString().trim();
                                builder.setMessage(message);
                                builder.setCancelColor(R.color.red);
                                builder.setCancelText(getResources().getString(R.string.cancel));
                                builder.setCancelListener(new DialogDismissListener(ElectActivity.this));
                                builder.setConfirmText(getResources().getString(R.string.Continue));
                                builder.setConfirmColor(R.color.green);
                                builder.setConfirmListener(new ElectContinueListener(ElectActivity.this));
                                builder.build();
                                builder.show();
                            }
                        }else if (operatorCode.equals("HATHWAY")) {
                            // HATHWAY needs both a customer code and a customer name. The dialog
                            // shows them on two lines separated by a newline.
                            if (validateOperator() && validateCustomerCode() && validateCustomerName() && validateCustomerNumber() && validateAmount()) {
                                ConfirmDialog.Builder builder = new ConfirmDialog.Builder(ElectActivity.this);
                                builder.setIcon(iconView.getDrawable());
                                builder.setTitle(AppConstants.RUPEE_PREFIX + amountInput.getText().toString().trim());
                                builder.setSubtitle(operatorName);
                                String message = customerCodeInput.getText().toString().trim();
                                String customerName = customerNameInput.getText().toString().trim();
                                builder.setMessage(message + "\n" + customerName);
                                builder.setCancelColor(R.color.red);
                                builder.setCancelText(getResources().getString(R.string.cancel));
                                builder.setCancelListener(new DialogDismissListener(ElectActivity.this));
                                builder.setConfirmText(getResources().getString(R.string.Continue));
                                builder.setConfirmColor(R.color.green);
                                builder.setConfirmListener(new ElectContinueListener(ElectActivity.this));
                                builder.build();
                                builder.show();
                            }
                        }else if (operatorCode.equals("MEDLIFE")) {
                            // MEDLIFE validates no amount and the dialog gets no title, since its
                            // amount row is hidden in onCreate. The message is the mobile number
                            // and name on two lines.
                            if (validateOperator() && validateMobile() && validateName() && validateCustomerNumber() ) {
                                ConfirmDialog.Builder builder = new ConfirmDialog.Builder(ElectActivity.this);
                                builder.setIcon(iconView.getDrawable());
                                builder.setSubtitle(operatorName);
                                String message = mobileInput.getText().toString().trim();
                                String name = nameInput.getText().toString().trim();
                                builder.setMessage(message + "\n" + name);
                                builder.setCancelColor(R.color.red);
                                builder.setCancelText(getResources().getString(R.string.cancel));
                                builder.setCancelListener(new DialogDismissListener(ElectActivity.this));
                                builder.setConfirmText(getResources().getString(R.string.Continue));
                                builder.setConfirmColor(R.color.green);
                                builder.setConfirmListener(new ElectContinueListener(this));
                                builder.build();
                                builder.show();
                            }
                        }
                        // Runs after every branch, including when a validator has just focused a
                        // field, and when operatorCode matches no branch and no dialog opens. It
                        // always ends with the soft-input mode set to always hidden.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                        this.getWindow().setSoftInputMode(
                                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.log(LOG_TAG + "  rechclk()");
                        ErrorLogger.log(e);
                    }
                    break;

                case R.id.viewbill:
                    // The bill icon acts only for BESCOM. For other codes the icon is invisible
                    // and this case does nothing.
                    if (operatorCode.equals("BESCOM")) {
                        if (validateAccountNumberId()) {
                            // The reply comes back on the two-argument onResult, whose 'IRA'
                            // branch writes the returned text into amountInput.
                            fetchBill(operatorCode, accountNumberIdInput.getText().toString().trim());
                        }
                    }
                    break;

            }

        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(LOG_TAG + "  onClk");
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate and again at the end of onCreate, so the keyboard stays down
        // when the screen opens even though the form has editable fields.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        );
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_elect);
        // context and both listener fields must be set before any request is sent.
        // loadLastRecharges at the end of onCreate already relies on responseListener.
        context = ElectActivity.this;
        responseListener = this;
        rechargeListener = this;
        session = new SessionPrefs(context);
        localStore = new LocalStore(context);
        progressDialog = new ProgressDialog(ElectActivity.this);
        progressDialog.setCancelable(false);

        try {
            // Extras are read with plain String casts, and a missing key yields null. A value of
            // another type throws ClassCastException. That exception is logged, and every field
            // after the failing one keeps its default: a bad TYPE_KEY leaves operatorCode as ''.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                rechargeType = (String) extras.get(AppConstants.TYPE_KEY);
                operatorCode = (String) extras.get(AppConstants.OP_CODE_KEY);
                operatorIconUrl = (String) extras.get(AppConstants.OP_ICON_KEY);
                operatorName = (String) extras.get(AppConstants.OP_NAME_KEY);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(LOG_TAG);
            ErrorLogger.log(e);
        }

        /*toolbar*/
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorprepaid);

        // Must be installed with setSupportActionBar before getSupportActionBar can return it and
        // turn on the up arrow.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.ELECTRICITY_BILL_TITLE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        marqueeText = (TextView) findViewById(R.id.marqueetext);
        marqueeText.setSingleLine(true);
        // The session notice is rendered as HTML. A TextView scrolls as a marquee only when it is
        // single-line and selected, which is why both calls follow.
        marqueeText.setText(Html.fromHtml(session.getNotice()));
        marqueeText.setSelected(true);
        balanceText = (TextView) findViewById(R.id.balance);
        balance2Text = (TextView) findViewById(R.id.bal2);
        // Values are shown through Double.toString, so a whole balance of 100 appears as '100.0'
        // after the W1 or W2 prefix and the rupee prefix.
        balanceText.setText(AppConstants.W1_PREFIX + AppConstants.RUPEE_PREFIX + Double.valueOf(session.getLoginBalance()).toString());
        balance2Text.setText(AppConstants.W2_PREFIX + AppConstants.RUPEE_PREFIX + Double.valueOf(session.getLoginBalance2()).toString());
        iconView = (ImageView) findViewById(R.id.icon);
        // operatorIconUrl may still be the empty default when the intent had no extras.
        ImageLoader.displayImage(iconView, operatorIconUrl, null);

        operatorText = (TextView) findViewById(R.id.input_op);
        operatorText.setText(operatorName);
        amountInput = (EditText) findViewById(R.id.input_amount);
        amountError = (TextView) findViewById(R.id.errorinputAmount);
        rechargeButton = (Button) findViewById(R.id.recharge);
        lastRechargeText = (TextView) findViewById(R.id.lastrech);
        lastRechargeRecycler = (RecyclerView) findViewById(R.id.lastten_horizontal_recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        lastRechargeRecycler.setLayoutManager(layoutManager);
        viewBillIcon= (AppCompatImageView) findViewById(R.id.viewbill);
        // INVISIBLE rather than GONE keeps the row's spacing the same for every operator.
        if(!operatorCode.equals("BESCOM"))
        {
            viewBillIcon.setVisibility(View.INVISIBLE);
        }
        // The amount watcher also relabels the pay button and wipes a lone '0'. See InputWatcher.
        amountInput.addTextChangedListener(new InputWatcher(amountInput));

        // The fields of the operator's form: each is bound, watched, and its row shown only for
        // the operators whose confirmation reads it.
        landlineInput = (EditText) findViewById(R.id.input_landline);
        landlineError = (TextView) findViewById(R.id.errorlandline);
        landlineLabel = (TextView) findViewById(R.id.notes);
        accountNumberInput = (EditText) findViewById(R.id.input_accountnumber);
        accountNumberError = (TextView) findViewById(R.id.error_accountnumber);
        accountNumberIdInput = (EditText) findViewById(R.id.input_accountnumberid);
        accountNumberIdError = (TextView) findViewById(R.id.error_accountnumberid);
        customerCodeInput = (EditText) findViewById(R.id.input_customercode);
        customerCodeError = (TextView) findViewById(R.id.error_customercode);
        customerNameInput = (EditText) findViewById(R.id.input_customername);
        customerNameError = (TextView) findViewById(R.id.error_customername);
        mobileInput = (EditText) findViewById(R.id.input_mobileno);
        mobileError = (TextView) findViewById(R.id.error_mobileno);
        nameInput = (EditText) findViewById(R.id.input_name);
        nameError = (TextView) findViewById(R.id.error_name);
        customerNumberInput = (EditText) findViewById(R.id.input_customernumber);
        customerNumberError = (TextView) findViewById(R.id.error_customernumber);
        // One InputWatcher per field. The watcher switches on the view's id, so every field here
        // needs a distinct id listed in that switch, or typing in it does nothing.
        for (EditText input : new EditText[]{landlineInput, accountNumberInput, accountNumberIdInput, customerCodeInput, customerNameInput, mobileInput, nameInput, customerNumberInput}) {
            input.addTextChangedListener(new InputWatcher(input));
        }
        // The landline row and its label are shared by all four landline codes. Only BSLL also
        // shows the account number row below.
        boolean landline = operatorCode.equals("BSLL") || operatorCode.equals("ATLL") || operatorCode.equals("RLLL") || operatorCode.equals("TDLL");
        findViewById(R.id.landline).setVisibility(landline ? View.VISIBLE : View.GONE);
        landlineLabel.setVisibility(landline ? View.VISIBLE : View.GONE);
        findViewById(R.id.accountnumber).setVisibility(operatorCode.equals("BSLL") ? View.VISIBLE : View.GONE);
        // The account-id row serves the same four codes that onClick and submitPayment treat as
        // account-id operators. The three lists must stay in step.
        findViewById(R.id.accountnumberid).setVisibility(operatorCode.equals("ACT") || operatorCode.equals("TIKONA") || operatorCode.equals("BESCOM") || operatorCode.equals("BWSSB") ? View.VISIBLE : View.GONE);
        findViewById(R.id.customercode).setVisibility(operatorCode.equals("HATHWAY") ? View.VISIBLE : View.GONE);
        findViewById(R.id.customername).setVisibility(operatorCode.equals("HATHWAY") ? View.VISIBLE : View.GONE);
        findViewById(R.id.mobileno).setVisibility(operatorCode.equals("MEDLIFE") ? View.VISIBLE : View.GONE);
        findViewById(R.id.name).setVisibility(operatorCode.equals("MEDLIFE") ? View.VISIBLE : View.GONE);
        // The amount row is hidden only for MEDLIFE, the one operator whose chain and message
        // carry no amount.
        findViewById(R.id.amount).setVisibility(operatorCode.equals("MEDLIFE") ? View.GONE : View.VISIBLE);
        // Always visible, because every branch in onClick validates the customer number.
        findViewById(R.id.customernumber).setVisibility(View.VISIBLE);
        findViewById(R.id.recharge).setOnClickListener(this);
        findViewById(R.id.viewbill).setOnClickListener(this);
        // Asks for recent payments at once. The reply is handled by the 'LAST' branch of the
        // two-argument onResult.
        loadLastRecharges();

        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
        );
    }


    /**
     * Sends the session username with LAST_RECHARGE_ACTION through LastRechargeRequest. The 'LAST'
     * branch of onResult reads the list from AppDataStore.recentRecharges, not from the callback's
     * arguments. No progress dialog is shown for this request.
     */
    public final void loadLastRecharges() {
        try {
            // Offline, a warning dialog is shown and nothing is sent, so the recent list keeps
            // whatever it showed before.
            if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {
                Map<String,String> params = new HashMap<String, String>();
                params.put(AppConstants.FROM_KEY, session.getUsername());
                params.put(AppConstants.MESSAGE_KEY, AppConstants.LAST_RECHARGE_ACTION);

                LastRechargeRequest.getInstance(ElectActivity.this.getApplicationContext())
                        .sendRequest(responseListener, AppConstants.MY_APP_URL, params);

            } else {
                SweetAlertDialog errorDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                errorDialog.setTitleText(getString(R.string.oops));
                errorDialog.setContentText(getString(R.string.network_conn));
                errorDialog.show();
            }
        } catch (Exception e) {


            ErrorLogger.log(LOG_TAG);
            ErrorLogger.log(e);
            e.printStackTrace();
        }
    }




    /**
     * Requests the bill for one account. The message is IVAL_ACTION, opcode, account and the
     * session password joined by '~'. For example, opcode BESCOM and account 123 give IVAL_ACTION
     * + '~BESCOM~123~' + password.
     */
    public final void fetchBill(String opcode, String accountNumber) {
        try {
            if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {
                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                // The progress dialog is shown before sending and is closed only by an onResult
                // call, so every reply path has to reach hideProgress.
                showProgress();
                String msg = AppConstants.IVAL_ACTION + "~" + opcode + "~" + accountNumber + "~" + session.getUserPass();
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.FROM_KEY, session.getUsername());
                params.put(AppConstants.MESSAGE_KEY, msg);

                BillService.getInstance(ElectActivity.this.getApplicationContext())
                        .requestBill(responseListener, AppConstants.MY_APP_URL, params);

            } else {
                // Offline, the check happens before showProgress, so no progress dialog is left
                // open.
                SweetAlertDialog errorDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                errorDialog.setTitleText(getString(R.string.oops));
                errorDialog.setContentText(getString(R.string.network_conn));
                errorDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(LOG_TAG);
            ErrorLogger.log(e);
        }
    }

    /**
     * Sends AUTH_TOKEN_PREFIX followed by the session password as the message, and also passes the
     * username and password straight to TransactionRequest. It is called after a successful
     * payment. Unlike the other requests, the offline alert here is ERROR_TYPE.
     */
    public final void refreshBalance() {
        try {
            if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {
                Map<String,String> params = new HashMap<String, String>();
                params.put(AppConstants.FROM_KEY, session.getUsername());
                params.put(AppConstants.MESSAGE_KEY, AppConstants.AUTH_TOKEN_PREFIX + session.getUserPass());

                TransactionRequest
                        .getInstance(ElectActivity.this.getApplicationContext())
                        .sendRequest(responseListener, session.getUsername(), session.getUserPass(), true, AppConstants.MY_APP_URL, params);


            } else {
                SweetAlertDialog errorDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                errorDialog.setTitleText(getString(R.string.oops));
                errorDialog.setContentText(getString(R.string.network_conn));
                errorDialog.show();
            }
        } catch (Exception e) {


            ErrorLogger.log(LOG_TAG);
            ErrorLogger.log(e);
            e.printStackTrace();
        }
    }

    /**
     * Guards with isShowing so hideProgress can be called on every reply, including ones that
     * never showed the dialog, such as the recent-list request.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Guards with isShowing so back-to-back requests do not try to show the same dialog twice.
     */
    public final void showProgress() {

        if (!progressDialog.isShowing()) {

            progressDialog.show();
        }
    }


    /**
     * Builds the MPIN prompt from R.layout.confirm. requestWindowFeature must come before
     * setContentView. setCancelable(false) means back presses and outside touches do not close it,
     * so its buttons' listeners decide when it goes away.
     */
    public final void showMpinDialog() {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            // A transparent window background lets only the layout's own shape show instead of the
            // default dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.confirm);

            final EditText mpinInput = (EditText) dialog.findViewById(R.id.input_mpin);
            Button cancelBtn = (Button) dialog.findViewById(R.id.cancel);
            Button submitBtn = (Button) dialog.findViewById(R.id.btn_submit);


            cancelBtn.setOnClickListener(new DismissClickListener(this, dialog));


            // The submit listener checks the MPIN and hands the entered fields to submitPayment.
            submitBtn.setOnClickListener(new ElectMpinClickListener(this, mpinInput, dialog));
            dialog.show();
        } catch (Exception e) {

            ErrorLogger.log(LOG_TAG);
            ErrorLogger.log(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(String status, String message, RechargeDetails response) {
        try {
            // Runs first so the progress dialog closes whatever the status is. A null status then
            // throws at equals, which is logged, and the form below is left uncleared.
            hideProgress();

            // The success dialog is titled with the callback's message, and its body comes from
            // response.getMessage().
            if (status.equals("0") && response != null) {

                refreshBalance();
                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                alertDialog.setTitleText(message);
                alertDialog.setContentText(response.getMessage());
                alertDialog.show();

            } else if (status.equals("1")) {
                // Only the '1' branch reloads the recent list. A successful payment instead calls
                // refreshBalance.
                loadLastRecharges();
                SweetAlertDialog errorDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                errorDialog.setTitleText(getString(R.string.oops));
                errorDialog.setContentText(message);
                errorDialog.show();
            } else if (status.equals("ERROR")) {
                SweetAlertDialog errorDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                errorDialog.setTitleText(getString(R.string.oops));
                errorDialog.setContentText(message);
                errorDialog.show();
            } else {
                SweetAlertDialog errorDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                errorDialog.setTitleText(getString(R.string.oops));
                errorDialog.setContentText(getString(R.string.server));
                errorDialog.show();
            }
            // Every outcome clears all nine inputs, including hidden ones. Each setText('') fires
            // its InputWatcher, whose empty branch hides the error and, for the amount, resets the
            // pay button to the plain pay label.
            landlineInput.setText("");
            customerNumberInput.setText("");
            accountNumberInput.setText("");
            amountInput.setText("");
            accountNumberIdInput.setText("");
            customerCodeInput.setText("");
            mobileInput.setText("");
            nameInput.setText("");
            customerNameInput.setText("");
            // For operators whose landline row is GONE, the field cannot take focus, so focusField
            // leaves the soft-input mode alone.
            focusField(landlineInput);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(LOG_TAG + "  oR");
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onResult(String status, String message) {
        try {
            hideProgress();
            // 'IRA' puts the returned text in amountInput with the cursor at the end. That fires
            // InputWatcher: a reply of '450' relabels the button as the pay string, two spaces,
            // RUPEE_PREFIX and '450', while a reply of '0' is wiped at once.
            if (status.equals("IRA")) {
                amountInput.setText(message);
                amountInput.setSelection(amountInput.length());

            }else if (status.equals("IAN")) {
                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(message);
                alertDialog.show();

            } else if (status.equals("LAST")) {
                // Only a non-null, non-empty shared list shows the header and attaches a fresh
                // adapter and horizontal layout manager. Otherwise the header is hidden, but any
                // adapter attached earlier stays in place.
                if (AppDataStore.recentRecharges != null && AppDataStore.recentRecharges.size() > 0 ) {
                    lastRechargeText.setVisibility(View.VISIBLE);
                    lastRechargeAdapter = new RecentAdapter(AppDataStore.recentRecharges);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);

                    lastRechargeRecycler.setLayoutManager(layoutManager);

                    lastRechargeRecycler.setAdapter(lastRechargeAdapter);

                } else {
                    lastRechargeText.setVisibility(View.GONE);
                }
            } else if (status.equals("111")) {
                // Redraws both balances from the session rather than from the message, then
                // reloads the recent list, which will arrive later as a 'LAST' result.
                balanceText.setText(AppConstants.W1_PREFIX + AppConstants.RUPEE_PREFIX + Double.valueOf(session.getLoginBalance()).toString());
                balance2Text.setText(AppConstants.W2_PREFIX + AppConstants.RUPEE_PREFIX + Double.valueOf(session.getLoginBalance2()).toString());
                loadLastRecharges();
            } else if (status.equals("ERROR")) {
                // 'ERROR' and the final fallback both show the reply's own text. Unlike the
                // three-argument overload, the fallback here does not switch to the generic server
                // string.
                SweetAlertDialog errorDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                errorDialog.setTitleText(getString(R.string.oops));
                errorDialog.setContentText(message);
                errorDialog.show();
            } else {
                SweetAlertDialog errorDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                errorDialog.setTitleText(getString(R.string.oops));
                errorDialog.setContentText(message);
                errorDialog.show();
            }
        } catch (Exception e) {


            ErrorLogger.log(LOG_TAG);
            ErrorLogger.log(e);
            e.printStackTrace();
        }
    }


    /**
     * Checks only that the trimmed text is non-empty: '  ' fails and '1' passes. Failure sets and
     * shows the error and focuses the field. Success hides the error and sets landlineLabel to
     * black. Any exception is logged and counts as invalid, which stops onClick's && chain.
     */
    public final boolean validateLandline() {
        try {
            if (landlineInput.getText().toString().trim().length() < 1) {

                landlineError.setText(getString(R.string.err_msg_number));
                landlineError.setVisibility(View.VISIBLE);
                focusField(landlineInput);
                return false;
            } else {
                landlineError.setVisibility(View.GONE);
                landlineLabel.setTextColor(Color.BLACK);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(LOG_TAG + "  validateNumber");
            ErrorLogger.log(e);
            return false;
        }
    }

    /**
     * Same emptiness-only rule as the landline check, with its own message. Only BSLL's chain
     * calls it.
     */
    public final boolean validateAccountNumber() {
        try {
            if (accountNumberInput.getText().toString().trim().length() < 1) {
                accountNumberError.setText(getString(R.string.err_msg_ac_number));
                accountNumberError.setVisibility(View.VISIBLE);
                focusField(accountNumberInput);
                return false;
            } else {
                accountNumberError.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(LOG_TAG + "  validateNumber");
            ErrorLogger.log(e);
            return false;
        }

    }

    /**
     * Emptiness-only check for the account id used by ACT, TIKONA, BESCOM and BWSSB. The bill icon
     * also runs it before fetchBill.
     */
    public final boolean validateAccountNumberId() {
        try {
            if (accountNumberIdInput.getText().toString().trim().length() < 1) {
                accountNumberIdError.setText(getString(R.string.err_msg_ac_numberid));
                accountNumberIdError.setVisibility(View.VISIBLE);
                focusField(accountNumberIdInput);
                return false;
            } else {
                accountNumberIdError.setVisibility(View.GONE);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(LOG_TAG);
            ErrorLogger.log(e);
            return false;
        }

    }

    /**
     * Emptiness-only check used by HATHWAY. It runs before the customer name check, so an empty
     * code hides a name problem until the next tap.
     */
    public final boolean validateCustomerCode() {
        try {
            if (customerCodeInput.getText().toString().trim().length() < 1) {
                customerCodeError.setText(getString(R.string.err_msg_ac_customercode));
                customerCodeError.setVisibility(View.VISIBLE);
                focusField(customerCodeInput);
                return false;
            } else {
                customerCodeError.setVisibility(View.GONE);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(LOG_TAG);
            ErrorLogger.log(e);
            return false;
        }

    }

    /**
     * Emptiness-only check for HATHWAY's customer name. An exception is logged and returns false,
     * like every validator here.
     */
    public final boolean validateCustomerName() {
        try {
            if (customerNameInput.getText().toString().trim().length() < 1) {
                customerNameError.setText(getString(R.string.err_msg_ac_customername));
                customerNameError.setVisibility(View.VISIBLE);
                focusField(customerNameInput);
                return false;
            } else {
                customerNameError.setVisibility(View.GONE);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(LOG_TAG);
            ErrorLogger.log(e);
            return false;
        }

    }

    /**
     * Two checks on the trimmed text: empty gives err_msg_number, and 1 to 9 characters give
     * err_v_msg_number. Ten or more pass, with no upper limit and no digit check. For example,
     * '98765' fails the length test and '9876543210' passes.
     */
    public final boolean validateMobile() {
        try {
            if (mobileInput.getText().toString().trim().length() < 1) {

                mobileError.setText(getString(R.string.err_msg_number));
                mobileError.setVisibility(View.VISIBLE);
                focusField(mobileInput);
                return false;
            } else if (mobileInput.getText().toString().trim().length() <= 9) {

                mobileError.setText(getString(R.string.err_v_msg_number));
                mobileError.setVisibility(View.VISIBLE);
                focusField(mobileInput);
                return false;
            }else {
                mobileError.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(LOG_TAG + "  validateNumber");
            ErrorLogger.log(e);
            return false;
        }

    }

    /**
     * Emptiness-only check for MEDLIFE's name field. It uses err_msg_names rather than a number
     * message.
     */
    public final boolean validateName() {
        try {
            if (nameInput.getText().toString().trim().length() < 1) {
                nameError.setText(getString(R.string.err_msg_names));
                nameError.setVisibility(View.VISIBLE);
                focusField(nameInput);
                return false;
            } else {
                nameError.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(LOG_TAG);
            ErrorLogger.log(e);
            return false;
        }

    }

    /**
     * Same two-step rule as validateMobile: empty, then fewer than ten trimmed characters. It is
     * part of every operator's chain, so a short customer number blocks every payment.
     */
    public final boolean validateCustomerNumber() {
        try {
            if (customerNumberInput.getText().toString().trim().length() < 1) {
                customerNumberError.setText(getString(R.string.err_msg_number));
                customerNumberError.setVisibility(View.VISIBLE);
                focusField(customerNumberInput);
                return false;
            } else if(customerNumberInput.getText().toString().trim().length() <= 9) {
                customerNumberError.setText(getString(R.string.err_v_msg_number));
                customerNumberError.setVisibility(View.VISIBLE);
                focusField(customerNumberInput);
                return false;
            }
            else {
                customerNumberError.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(LOG_TAG + "  validateNumber");
            ErrorLogger.log(e);
            return false;
        }

    }
    /**
     * Only emptiness is checked. A lone '0' is wiped by InputWatcher, but '00' or '0.0' do not
     * equal '0', so they stay and pass here.
     */
    public final boolean validateAmount() {
        try {
            if (amountInput.getText().toString().trim().length() < 1) {
                amountError.setText(getString(R.string.err_msg_amount));
                amountError.setVisibility(View.VISIBLE);
                focusField(amountInput);
                return false;
            } else {
                amountError.setVisibility(View.GONE);
            }

            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(LOG_TAG + "  validateAmount");
            ErrorLogger.log(e);
            return false;
        }
    }


    /**
     * A null or empty code shows the 'select operator again' warning and returns false. Each chain
     * in onClick calls it first, so it is the first check in every chain.
     */
    public final boolean validateOperator() {
        try {
            if (operatorCode == null || operatorCode.equals("")) {

                SweetAlertDialog errorDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                errorDialog.setTitleText(context.getResources().getString(R.string.oops));
                errorDialog.setContentText(context.getResources().getString(R.string.select_op_again));
                errorDialog.show();
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(LOG_TAG + "  validateOP");
            ErrorLogger.log(e);
            return false;
        }
    }


    /**
     * If the view accepts focus, switches the window's soft-input mode to always visible so the
     * keyboard comes up. A view that cannot take focus, such as one inside a GONE row, leaves the
     * mode unchanged.
     */
    public final void focusField(View v) {


        if (v.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

    }


    // Re-validates the watched field while the user types.
    private class InputWatcher implements TextWatcher {
        /**
         * Only used to pick the switch case. The text itself is read through the outer activity's
         * fields, not through this view.
         */
        public View view;

        public InputWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Runs on every keystroke. Non-empty text re-validates, so an error clears as soon as
            // it is fixed. Emptied text just hides the error, so a field the user clears shows no
            // complaint until pay is tapped.
            switch (view.getId()) {
                case R.id.input_landline:
                    try {
                        if (!landlineInput.getText().toString().trim().isEmpty()) {
                            validateLandline();
                        } else {
                            landlineError.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.log(LOG_TAG + "  input_pn");
                        ErrorLogger.log(e);
                    }
                    break;
                case R.id.input_accountnumber:
                    try {
                        if (!accountNumberInput.getText().toString().trim().isEmpty()) {
                            validateAccountNumber();
                        } else {
                            accountNumberError.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.log(LOG_TAG + "  input_pn");
                        ErrorLogger.log(e);
                    }
                    break;
                // This is the only case without its own try, and it also drives the pay button
                // label alongside validation.
                case R.id.input_amount:
                    if (!amountInput.getText().toString().trim().isEmpty()) {
                        validateAmount();
                        // A lone '0' is cleared at once. That re-enters onTextChanged with empty
                        // text and resets the label. Typing '0' then '5' therefore leaves just
                        // '5', and no amount can start with a single zero typed first.
                        if (amountInput.getText().toString().trim().equals("0")) {
                            amountInput.setText("");
                        } else {
                            rechargeButton.setText(getString(R.string.pay) + "  " + AppConstants.RUPEE_PREFIX + amountInput.getText().toString().trim());
                        }
                    } else {
                        amountError.setVisibility(View.GONE);
                        rechargeButton.setText(getString(R.string.pay));
                    }
                    break;
                case R.id.input_accountnumberid:
                    try {
                        if (!accountNumberIdInput.getText().toString().trim().isEmpty()) {
                            validateAccountNumberId();
                        } else {
                            accountNumberIdError.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.log(LOG_TAG + "  input_pn");
                        ErrorLogger.log(e);
                    }
                    break;
                case R.id.input_customercode:
                    try {
                        if (!customerCodeInput.getText().toString().trim().isEmpty()) {
                            validateCustomerCode();
                        } else {
                            customerCodeError.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.log(LOG_TAG + "  input_pn");
                        ErrorLogger.log(e);
                    }
                    break;
                case R.id.input_customername:
                    try {
                        if (!customerNameInput.getText().toString().trim().isEmpty()) {
                            validateCustomerName();
                        } else {
                            customerNameError.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.log(LOG_TAG + "  input_pn");
                        ErrorLogger.log(e);
                    }
                    break;
                case R.id.input_mobileno:
                    try {
                        if (!mobileInput.getText().toString().trim().isEmpty()) {
                            validateMobile();
                        } else {
                            mobileError.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.log(LOG_TAG + "  input_pn");
                        ErrorLogger.log(e);
                    }
                    break;
                case R.id.input_customernumber:
                    try {
                        if (!customerNumberInput.getText().toString().trim().isEmpty()) {
                            validateCustomerNumber();
                        } else {
                            customerNumberError.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.log(LOG_TAG + "  input_pn");
                        ErrorLogger.log(e);
                    }
                    break;
                case R.id.input_name:
                    try {
                        if (!nameInput.getText().toString().trim().isEmpty()) {
                            validateName();
                        } else {
                            nameError.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.log(LOG_TAG + "  input_pn");
                        ErrorLogger.log(e);
                    }
                    break;
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    // Sends the bill payment: "UTB~operator~<operator fields>~password", with the MPIN as a separate parameter.
    public final void submitPayment(String stdCode,String landlineNumber,String accountNumber,String accountNumberId,String customerCode,String customerName,String mobileNumber,String name,String customerNumber, String amount,String opcode, String mpin){

        try {
            // Offline, the check fails before showProgress runs, so only the warning appears and
            // nothing is sent.
            if (NetworkUtils.Connectivity.isConnected(context)) {
                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                showProgress();

                // If no branch matches, msg stays empty and is still sent with the MPIN.
                String msg = "";

                // The BSLL test uses the opcode argument, while the later tests use the
                // operatorCode field. The branch chosen is consistent only when callers pass this
                // activity's operatorCode as opcode.
                if (opcode.equals("BSLL")) {
                    // For example, stdCode '080', landline '2345678', account '99', customer
                    // '9876543210' and amount '500' give 'UTB~BSLL~080~2345678~99~9876543210~500~'
                    // followed by the session password.
                    msg = "UTB~" + opcode +
                            "~" + stdCode +
                            "~" + landlineNumber +
                            "~" + accountNumber +
                            "~" + customerNumber +
                            "~" + amount +
                            "~" + session.getUserPass();
                } else if( operatorCode.equals("ATLL") || operatorCode.equals("RLLL") || operatorCode.equals("TDLL")){

                    // Same layout as BSLL but without the account number slot, so the fields after
                    // the landline shift left by one.
                    msg = "UTB~" + opcode +
                            "~" + stdCode +
                            "~" + landlineNumber +
                            "~" + customerNumber +
                            "~" + amount +
                            "~" + session.getUserPass();
                } else if( operatorCode.equals("ACT") || operatorCode.equals("TIKONA") || operatorCode.equals("BESCOM") || operatorCode.equals("BWSSB")){

                    // The account-id message carries no std code or landline, only the id,
                    // customer number and amount.
                    msg = "UTB~" + opcode +
                            "~" + accountNumberId +
                            "~" + customerNumber +
                            "~" + amount +
                            "~" + session.getUserPass();
                } else if(operatorCode.equals("HATHWAY"))
                {
                    // HATHWAY sends its customer code and customer name in the slots other
                    // operators use for the landline or account fields.
                    msg = "UTB~" + opcode +
                            "~" + customerCode +
                            "~" + customerName +
                            "~" + customerNumber +
                            "~" + amount +
                            "~" + session.getUserPass();
                }
                else if(operatorCode.equals("MEDLIFE"))
                {
                    // MEDLIFE has no amount slot, which matches its hidden amount row and an
                    // amount chain that never runs.
                    msg = "UTB~" + opcode +
                            "~" + mobileNumber +
                            "~" + name +
                            "~" + customerNumber +
                            "~" + session.getUserPass();
                }

                // The MPIN travels as its own parameter beside the '~' message, and the sender is
                // the session username.
                Map<String,String> params = new HashMap<String, String>();
                params.put(AppConstants.FROM_KEY, session.getUsername());
                params.put(AppConstants.MESSAGE_KEY, msg);
                params.put(AppConstants.MPIN_KEY, mpin);
                // Passes rechargeListener, so the reply arrives on the three-argument onResult,
                // which hides the progress dialog shown above.
                RechargeRequester
                        .getInstance(context)
                        .sendRecharge(rechargeListener, AppConstants.MY_APP_URL, params);
            } else {
                SweetAlertDialog errorDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                errorDialog.setTitleText(getString(R.string.oops));
                errorDialog.setContentText(getString(R.string.network_conn));
                errorDialog.show();

            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(LOG_TAG + "  oRC");
            ErrorLogger.log(e);
        }
    }

    // Accessors used by the confirmation and MPIN dialogs' listeners.
    public static String getOperatorCode(ElectActivity activity) {
        // Returns the live field, so a listener sees the current code, including any value set by
        // onCreate.
        return activity.operatorCode;
    }

    /**
     * Each getter returns the activity's live EditText, not a copy. A listener reading it gets the
     * text as it is at the moment it reads.
     */
    public static EditText getLandlineInput(ElectActivity activity) {
        return activity.landlineInput;
    }

    public static EditText getAccountNumberInput(ElectActivity activity) {
        return activity.accountNumberInput;
    }

    public static EditText getAccountNumberIdInput(ElectActivity activity) {
        return activity.accountNumberIdInput;
    }

    public static EditText getCustomerNumberInput(ElectActivity activity) {
        return activity.customerNumberInput;
    }

    public static EditText getCustomerCodeInput(ElectActivity activity) {
        return activity.customerCodeInput;
    }

    public static EditText getCustomerNameInput(ElectActivity activity) {
        return activity.customerNameInput;
    }

    public static EditText getMobileInput(ElectActivity activity) {
        return activity.mobileInput;
    }

    public static EditText getNameInput(ElectActivity activity) {
        return activity.nameInput;
    }

    public static EditText getAmountInput(ElectActivity activity) {
        return activity.amountInput;
    }

    /**
     * Static bridge that lets a listener holding the activity open the MPIN prompt without calling
     * showMpinDialog directly.
     */
    public static void openMpinDialog(ElectActivity activity) {
        activity.showMpinDialog();
    }

    /**
     * Forwards all twelve values unchanged and in the same order. An argument passed out of place
     * lands in the wrong '~' slot of the message that submitPayment builds.
     */
    public static void submitPaymentFor(ElectActivity activity, String stdCode, String landlineNumber, String accountNumber, String accountNumberId, String customerCode, String customerName, String mobileNumber, String name, String customerNumber, String amount, String opcode, String mpin) {
        activity.submitPayment(stdCode, landlineNumber, accountNumber, accountNumberId, customerCode, customerName, mobileNumber, name, customerNumber, amount, opcode, mpin);
    }
}
