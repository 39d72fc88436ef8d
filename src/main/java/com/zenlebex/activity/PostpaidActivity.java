/*
 * Collects a postpaid number and amount for an operator that arrives in intent extras, and sends
 * the payment request. onRechargeClick validates the operator, number and amount, then opens a
 * confirm dialog. That dialog's continue listener leads to the MPIN dialog, whose submit listener
 * calls startRecharge and then submitRecharge. Those listeners reach this activity through the
 * static accessors near the end of the class. The payment result comes back in the three-argument
 * onResult, and the recent-recharge list and balance refresh come back in the two-argument
 * onResult. FieldWatcher keeps the error labels and the button text in step with what is typed.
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

import com.zenlebex.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppConstants;
import unnamed.AppDataStore;
import unnamed.RechargeRequester;
import unnamed.BaseActivity;
import unnamed.ConfirmDialog;
import unnamed.ErrorLogger;
import unnamed.ImageLoader;
import unnamed.LastRechargeRequest;
import unnamed.DismissClickListener;
import unnamed.LocalStore;
import unnamed.MpinConfirmClickListener;
import unnamed.NetworkUtils;
import unnamed.PostpaidContinueListener;
import unnamed.PostpaidDismissListener;
import unnamed.RecentAdapter;
import unnamed.RechargeDetails;
import unnamed.ResponseListener;
import unnamed.RechargeResultCallback;
import unnamed.SessionPrefs;
import unnamed.SweetAlertDialog;
import unnamed.TransactionRequest;

public class PostpaidActivity extends BaseActivity implements View.OnClickListener, RechargeResultCallback, ResponseListener {

    public static final String TAG = PostpaidActivity.class.getSimpleName();
    /**
     * rechargeType, the operator fields and prefillAmount get defaults in the constructor, and
     * onCreate overwrites them from the intent extras. A missing extra key sets the field to null.
     */
    public String rechargeType;
    public CoordinatorLayout coordinatorLayout;
    public String operatorCode;
    public String operatorName;
    public String operatorIconUrl;
    public String prefillAmount;
    public Toolbar toolbar;
    public TextView marqueeText, balanceText, secondBalanceText, operatorText;
    public EditText numberInput, amountInput;
    public TextView numberError, amountError, lastRechargeLabel;
    public Button rechargeButton;
    public ProgressDialog progressDialog;
    public SessionPrefs session;
    public ImageView operatorIcon;
    public LocalStore localStore;
    public RecyclerView lastRechargeList;
    public RecentAdapter lastRechargeAdapter;
    public Context context;
    /**
     * Both listener fields are set to this activity so that the two kinds of reply reach its two
     * onResult overloads.
     */
    public RechargeResultCallback rechargeListener;
    public ResponseListener responseListener;

    public PostpaidActivity() {
        rechargeType = "Recharge";
        operatorCode = "";
        operatorName = "";
        operatorIconUrl = "";
        prefillAmount = "";
    }

    @Override
    public void onClick(View v) {

        try {
            switch (v.getId()) {

                case R.id.recharge:
                    onRechargeClick();
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG + "  onClk");
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The hidden-keyboard mode is set again at the end of onCreate, after focusView has
        // switched it to visible, so the screen opens with the keyboard hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_postpaid);

        context = this;
        rechargeListener = this;
        responseListener = this;
        session = new SessionPrefs(context);
        localStore = new LocalStore(context);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Bundle.get returns null for an absent key. validateOperator treats a null
                // operatorCode like an empty one. A value that is not a String throws, which is
                // caught here and keeps the fields already assigned.
                this.rechargeType = (String) extras.get(AppConstants.TYPE_KEY);
                this.operatorCode = (String) extras.get(AppConstants.OP_CODE_KEY);
                this.operatorIconUrl = (String) extras.get(AppConstants.OP_ICON_KEY);
                this.operatorName = (String) extras.get(AppConstants.OP_NAME_KEY);
                this.prefillAmount = (String) extras.get(AppConstants.AMOUNT_KEY);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
        }

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorprepaid);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.POSTPAID_BILL_TITLE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        marqueeText = (TextView) findViewById(R.id.marqueetext);
        marqueeText.setSingleLine(true);
        // Single-line text combined with setSelected(true) lets the notice scroll as a marquee.
        marqueeText.setText(Html.fromHtml(session.getNotice()));
        marqueeText.setSelected(true);

        balanceText = (TextView) findViewById(R.id.balance);
        secondBalanceText = (TextView) findViewById(R.id.bal2);
        // The balance is shown after a round trip through Double, so "250" is shown as "250.0".
        balanceText.setText(AppConstants.W1_PREFIX + AppConstants.RUPEE_PREFIX + Double.valueOf(session.getLoginBalance()).toString());
        secondBalanceText.setText(AppConstants.W2_PREFIX + AppConstants.RUPEE_PREFIX + Double.valueOf(session.getLoginBalance2()).toString());

        operatorIcon = (ImageView) findViewById(R.id.icon);
        ImageLoader.displayImage(operatorIcon, operatorIconUrl, null);

        operatorText = (TextView) findViewById(R.id.input_op);
        operatorText.setText(operatorName);

        numberInput = (EditText) findViewById(R.id.input_postpaidnumber);
        numberError = (TextView) findViewById(R.id.errorpostpaidNumber);

        amountInput = (EditText) findViewById(R.id.input_amount);
        amountInput.setText(prefillAmount);
        // Puts the cursor after any prefilled amount so that typing adds to its end.
        amountInput.setSelection(amountInput.length());
        amountError = (TextView) findViewById(R.id.errorinputAmount);

        rechargeButton = (Button) findViewById(R.id.recharge);
        lastRechargeLabel = (TextView) findViewById(R.id.lastrech);

        lastRechargeList = (RecyclerView) findViewById(R.id.lastten_horizontal_recycler_view);

        // A horizontal layout is set now, and a new one is set again when the list arrives in
        // onResult.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);

        lastRechargeList.setLayoutManager(layoutManager);

        findViewById(R.id.recharge).setOnClickListener(this);
        numberInput.addTextChangedListener(new FieldWatcher(numberInput));
        amountInput.addTextChangedListener(new FieldWatcher(amountInput));

        focusView(numberInput);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Asks for the recent recharges as the last step of onCreate, once the list view is ready
        // to receive them.
        loadLastRecharges();
    }

    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The reply arrives in the two-argument onResult as "LAST", and the rows themselves are read
     * from the static AppDataStore.recentRecharges.
     */
    public final void loadLastRecharges() {
        try {
            if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {

                Map<String, String> map = new HashMap<>();
                map.put(AppConstants.FROM_KEY, session.getUsername());
                map.put(AppConstants.MESSAGE_KEY, AppConstants.LAST_RECHARGE_ACTION);

                LastRechargeRequest.getInstance(getApplicationContext()).sendRequest(
                        responseListener, AppConstants.MY_APP_URL, map
                );
            } else {
                SweetAlertDialog errorAlert = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                errorAlert.setTitleText(getString(R.string.oops));
                errorAlert.setContentText(getString(R.string.network_conn));
                errorAlert.show();
            }

        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            e.printStackTrace();
        }
    }

    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * The message is AUTH_TOKEN_PREFIX followed by the stored password. Unlike the other network
     * checks, this one shows an ERROR_TYPE alert when offline.
     */
    public final void refreshBalance() {

        try {
            if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {
                Map<String, String> map = new HashMap<>();
                map.put(AppConstants.FROM_KEY, session.getUsername());
                map.put(AppConstants.MESSAGE_KEY, AppConstants.AUTH_TOKEN_PREFIX + session.getUserPass());

                TransactionRequest.getInstance(getApplicationContext()).sendRequest(
                        responseListener,
                        session.getUsername(),
                        session.getUserPass(),
                        true,
                        AppConstants.MY_APP_URL, map
                );
            } else {
                SweetAlertDialog errorAlert = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                errorAlert.setTitleText(getString(R.string.oops));
                errorAlert.setContentText(getString(R.string.network_conn));
                errorAlert.show();
            }
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            e.printStackTrace();
        }
    }

    /**
     * Only checks that the trimmed amount is non-blank and leaves numeric checks to the server. On
     * failure it shows the error and moves focus to the field. It returns true if an exception
     * occurs.
     */
    public final boolean validateAmount() {

        try {

            if (amountInput.getText().toString().trim().length() < 1) {
                amountError.setText(getString(R.string.err_msg_amount));
                amountError.setVisibility(View.VISIBLE);
                focusView(amountInput);
                return false;
            } else {
                amountError.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG + "  validateAmount");
            ErrorLogger.log(e);
        }
        return true;
    }

    /**
     * Same rule as validateAmount but for the number field, also returning true when an exception
     * occurs.
     */
    public final boolean validateNumber() {

        try {

            if (numberInput.getText().toString().trim().length() < 1) {
                numberError.setText(getString(R.string.err_msg_number));
                numberError.setVisibility(View.VISIBLE);
                focusView(numberInput);
                return false;
            } else {
                numberError.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG + "  validateNumber");
            ErrorLogger.log(e);
        }
        return true;

    }

    /**
     * A null or empty operator code shows an alert asking the user to choose the operator again.
     * Unlike the other validators, an exception here returns false.
     */
    public final boolean validateOperator() {

        try {

            if (operatorCode == null || operatorCode.equals("")) {
                SweetAlertDialog errorAlert = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                errorAlert.setTitleText(context.getResources().getString(R.string.oops));
                errorAlert.setContentText(context.getResources().getString(R.string.select_op_again));
                errorAlert.show();

                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG + "  validateOP");
            ErrorLogger.log(e);
        }

        return false;
    }

    /**
     * Forces the keyboard visible only when the view actually accepted focus.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    private void onRechargeClick() {

        try {

            // The && chain stops at the first failure, so only the first invalid field (operator,
            // then number, then amount) shows its error.
            if (validateOperator() && validateNumber() && validateAmount()) {

                ConfirmDialog.Builder dialog = new ConfirmDialog.Builder(PostpaidActivity.this);
                dialog.setIcon(operatorIcon.getDrawable());
                // The dialog shows the amount with the rupee prefix as its title, the operator
                // name as its subtitle and the number as its body.
                dialog.setTitle(AppConstants.RUPEE_PREFIX + amountInput.getText().toString().trim());
                dialog.setSubtitle(operatorName);
                dialog.setMessage(numberInput.getText().toString().trim());

                dialog.setCancelColor(R.color.red);
                dialog.setCancelText(getResources().getString(R.string.cancel));
                dialog.setCancelListener(new PostpaidDismissListener(PostpaidActivity.this));

                dialog.setConfirmText(getResources().getString(R.string.Continue));
                dialog.setConfirmColor(R.color.green);
                dialog.setConfirmListener(new PostpaidContinueListener(PostpaidActivity.this));

                dialog.build();
                dialog.show();
            }

            // The keyboard is hidden whether or not validation passed.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG + "  rechclk()");
            ErrorLogger.log(e);
        }
    }

    /**
     * The dialog cannot be cancelled, so only the cancel and submit buttons close it. Both
     * listeners receive the dialog, and the submit listener also receives the PIN field.
     */
    public final void showMpinDialog() {

        try {
            final Dialog mpinDialog = new Dialog(context);
            mpinDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mpinDialog.setCancelable(false);
            mpinDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            mpinDialog.setContentView(R.layout.confirm);

            final EditText pin = (EditText) mpinDialog.findViewById(R.id.input_mpin);
            Button cancelBtn = (Button) mpinDialog.findViewById(R.id.cancel);
            cancelBtn.setOnClickListener(new DismissClickListener(PostpaidActivity.this, mpinDialog));

            Button submitBtn = (Button) mpinDialog.findViewById(R.id.btn_submit);
            submitBtn.setOnClickListener(new MpinConfirmClickListener(PostpaidActivity.this, pin, mpinDialog));

            mpinDialog.show();
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            e.printStackTrace();
        }
    }

    /**
     * The parameter named session hides the SessionPrefs field, so the stored username and
     * password are read through this.session.
     */
    public final void submitRecharge(String amount, String number, String operator, String opName, String session, String pin) {

        try {
            if (NetworkUtils.Connectivity.isConnected(context)) {

                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                showProgress();

                // MPP~operator~amount~number~password
                String message = "MPP~" + operator + "~" + amount
                        + "~" + number + "~" + this.session.getUserPass();

                Map<String, String> map = new HashMap<>();
                map.put(AppConstants.FROM_KEY, this.session.getUsername());
                map.put(AppConstants.MESSAGE_KEY, message);
                map.put(AppConstants.MPIN_KEY, pin);

                // The request is sent with rechargeListener, so its reply arrives in the
                // three-argument onResult.
                RechargeRequester.getInstance(context).sendRecharge(
                        rechargeListener, AppConstants.MY_APP_URL, map
                );
            } else {
                SweetAlertDialog errorAlert = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                errorAlert.setTitleText(getString(R.string.oops));
                errorAlert.setContentText(getString(R.string.network_conn));
                errorAlert.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG + "  oRC");
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onResult(String result, String message, RechargeDetails response) {

        try {
            hideProgress();

            // Success needs both the "0" code and non-null details. A "0" with null details falls
            // through to the generic server alert.
            if (result.equals("0") && response != null) {
                // On success the balance is refreshed, the response's own message is shown, and
                // both inputs are cleared with focus back on the number.
                refreshBalance();
                SweetAlertDialog successAlert = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                successAlert.setTitleText(message);
                successAlert.setContentText(response.getMessage());
                successAlert.show();
                numberInput.setText("");
                amountInput.setText("");
                focusView(numberInput);
            } else if (result.equals("1")) {
                // On "1" the recent list is reloaded and the server's message is shown as a
                // warning, while the inputs are kept.
                loadLastRecharges();
                SweetAlertDialog failureAlert = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                failureAlert.setTitleText(getString(R.string.oops));
                failureAlert.setContentText(message);
                failureAlert.show();
            } else if (result.equals("ERROR")) {

                SweetAlertDialog errorAlert = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                errorAlert.setTitleText(getString(R.string.oops));
                errorAlert.setContentText(message);
                errorAlert.show();
            } else {
                SweetAlertDialog errorAlert = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                errorAlert.setTitleText(getString(R.string.oops));
                errorAlert.setContentText(getString(R.string.server));
                errorAlert.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG + "  oR");
            ErrorLogger.log(e);
        }

    }

    @Override
    public void onResult(String result, String message) {
        try {
            hideProgress();

            if (result.equals("LAST")) {
                // A null or empty static list hides the "last recharge" label instead of showing
                // an empty row.
                if (AppDataStore.recentRecharges != null && AppDataStore.recentRecharges.size() > 0) {
                    lastRechargeLabel.setVisibility(View.VISIBLE);
                    lastRechargeAdapter = new RecentAdapter(AppDataStore.recentRecharges);

                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);

                    lastRechargeList.setLayoutManager(layoutManager);

                    lastRechargeList.setAdapter(lastRechargeAdapter);


                } else {
                    lastRechargeLabel.setVisibility(View.GONE);
                }
            } else if (result.equals("111")) {
                // The balances are read again from the session, which is expected to hold the new
                // values by now. The recent list is then reloaded to show the new payment.
                balanceText.setText(AppConstants.W1_PREFIX + AppConstants.RUPEE_PREFIX + Double.valueOf(session.getLoginBalance()).toString());
                secondBalanceText.setText(AppConstants.W2_PREFIX + AppConstants.RUPEE_PREFIX + Double.valueOf(session.getLoginBalance2()).toString());
                loadLastRecharges();
            }
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            e.printStackTrace();

        }
    }

    // Accessors used by the confirmation and MPIN dialogs' listeners.
    public static EditText getNumberInput(PostpaidActivity activity) {
        return activity.numberInput;
    }

    public static EditText getAmountInput(PostpaidActivity activity) {
        return activity.amountInput;
    }

    public static String getOperatorCode(PostpaidActivity activity) {
        return activity.operatorCode;
    }

    public static void openMpinDialog(PostpaidActivity activity) {
        activity.showMpinDialog();
    }

    /**
     * Takes the number before the amount, as the MPIN listener passes them, and hands them to
     * submitRecharge in its own order (amount, then number).
     */
    public static void startRecharge(PostpaidActivity activity, String number, String amount, String operator, String opName, String session, String pin) {
        activity.submitRecharge(amount, number, operator, opName, session, pin);
    }

    /**
     * One instance watches each field and chooses its behaviour by the id of the view it was
     * given.
     */
    private class FieldWatcher implements TextWatcher {

        public View v;

        public FieldWatcher(View v) {
            this.v = v;

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            switch (v.getId()) {

                // Typing exactly "0" clears the field, which fires this watcher again with empty
                // text and resets the button label. Other text such as "05" is kept and shown on
                // the button, for example "25" gives the recharge label plus "  ₹25".
                case R.id.input_amount:
                    if (!amountInput.getText().toString().trim().isEmpty()) {
                        validateAmount();
                        if (amountInput.getText().toString().trim().equals("0")) {
                            amountInput.setText("");
                        } else {
                            rechargeButton.setText(getString(R.string.recharges) + "  "
                                    + AppConstants.RUPEE_PREFIX + amountInput.getText().toString().trim());
                        }
                    } else {
                        amountError.setVisibility(View.GONE);
                        rechargeButton.setText(getString(R.string.recharges));

                    }
                    break;

                // Shows the number error again while text is present, and hides it once the field
                // is emptied.
                case R.id.input_postpaidnumber:
                    try {
                        if (!numberInput.getText().toString().trim().isEmpty()) {
                            validateNumber();
                        } else {
                            numberError.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.log(TAG + "  input_pn");
                        ErrorLogger.log(e);
                    }
                    break;

            }
        }

        public void afterTextChanged(Editable s) {

        }
    }
}
