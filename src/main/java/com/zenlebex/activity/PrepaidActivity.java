/*
 * Runs a prepaid recharge screen: it reads operator details from the launching intent, shows two
 * wallet balances and a horizontal list of recent recharges, and checks the number and amount as
 * they are typed. Tapping recharge validates operator, number and amount in that order and opens a
 * confirmation dialog, and submitRecharge later builds a tilde-separated message and sends it
 * through RechargeRequester, with a progress dialog up until onResult with RechargeDetails
 * dismisses it. A successful recharge calls fetchBalanceInfo, whose "111" reply redraws the
 * balances and calls loadLastRecharges, whose "LAST" reply rebuilds the recent list from
 * AppDataStore. Side buttons open a contact picker, whose chosen number is normalized in
 * onActivityResult, and two other screens that receive the typed number. The activity passes
 * itself as the listener for each of these requests, and also stores itself in the static
 * AppConstants.amountListener, through which onAmountFilled sets the amount.
 */
package com.zenlebex.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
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
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlebex.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppConstants;
import unnamed.AppDataStore;
import unnamed.AmountListener;
import unnamed.AppSettingsClickListener;
import unnamed.RechargeRequester;
import unnamed.BaseActivity;
import unnamed.BsRadioListener;
import unnamed.PrepaidContinueListener;
import unnamed.ConfirmDialog;
import unnamed.DismissClickListener;
import unnamed.DialogDismissListener;
import unnamed.ErrorLogger;
import unnamed.ImageLoader;
import unnamed.LastRechargeRequest;
import unnamed.LocalStore;
import unnamed.NetworkUtils;
import unnamed.OperatorUtils;
import unnamed.PrepaidMpinClickListener;
import unnamed.RecentAdapter;
import unnamed.RechargeDetails;
import unnamed.ResponseListener;
import unnamed.RechargeResultCallback;
import unnamed.SessionPrefs;
import unnamed.SweetAlertDialog;
import unnamed.TdRadioListener;
import unnamed.TransactionRequest;

/**
 * Recharge screen for one operator. It checks the number and amount, confirms with a dialog, then
 * submits. It is also the callback for the recharge result (onResult with the details), for the
 * balance and recent-recharge loads (onResult) and for amounts chosen elsewhere (onAmountFilled).
 */
public class PrepaidActivity extends BaseActivity implements View.OnClickListener, RechargeResultCallback,ResponseListener,AmountListener {

    /**
     * The activity itself, kept as a Context for building dialogs and cast to Activity when
     * starting the side screens.
     */
    public Context context;
    public SessionPrefs session;
    public LocalStore localStore;
    /**
     * Made non-cancelable in onCreate, so once submitRecharge shows it the user waits until
     * onResult with RechargeDetails dismisses it.
     */
    public ProgressDialog progressDialog;
    public static final String TAG = PrepaidActivity.class.getSimpleName();
    /**
     * listener, rechargeListener and amountListener all hold this activity; they are what gets
     * handed to the request singletons and to AppConstants, so each reply comes back to the
     * matching onResult or onAmountFilled.
     */
    public ResponseListener listener;
    public RechargeResultCallback rechargeListener;
    public AmountListener amountListener;

    public TextView marqueeText, balanceText, balance2Text;
    public Button rechargeButton;
    public CoordinatorLayout coordinatorLayout;
    public TextView operatorText;
    public EditText numberInput, amountInput;
    public TextView numberError, amountError;
    public ImageView iconView;
    public RadioGroup radioGroup;

    /**
     * These start as empty strings, but onCreate overwrites them from the intent extras, and an
     * extra that is absent leaves its field null rather than empty.
     */
    public String operatorName = "";
    /**
     * Decides which radio listener, offers button and jio button appear; validateOperator blocks
     * the recharge when it is null or empty.
     */
    public String operatorCode = "";
    public String iconUrl = "";
    /**
     * Put into the amount field when the screen opens, so a caller can prefill the amount.
     */
    public String presetAmount = "";
    public String walletType = "WAL";
    public String serviceTitle = "Recharge";

    public RecyclerView lastTenRecycler;
    public RecentAdapter lastTenAdapter;
    public Toolbar toolbar;
    public TextView lastRechargeLabel;
    public TextView offersView;

    @SuppressLint("SetTextI18n")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the keyboard stays closed while the layout is built.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepaid);

        context = this;
        listener = this;
        rechargeListener = this;
        amountListener = this;
        // Stored statically so code outside this activity can deliver a chosen amount to
        // onAmountFilled.
        AppConstants.amountListener = amountListener;
        session = new SessionPrefs(context);
        localStore = new LocalStore(context);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        // Each extra is cast to String; a value of another type throws ClassCastException, which
        // is logged here and leaves that field and the ones after it at their earlier values.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                serviceTitle = (String) extras.get(AppConstants.TYPE_KEY);
                operatorCode = (String) extras.get(AppConstants.OP_CODE_KEY);
                iconUrl = (String) extras.get(AppConstants.OP_ICON_KEY);
                operatorName = (String) extras.get(AppConstants.OP_NAME_KEY);
                presetAmount = (String) extras.get(AppConstants.AMOUNT_KEY);
            }
        }

        catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
        }

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorprepaid);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.MOBILE_RECHARGE_TITLE);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        marqueeText = (TextView) findViewById(R.id.marqueetext);
        marqueeText.setSingleLine(true);
        marqueeText.setText(Html.fromHtml(session.getNotice()));
        // A single-line TextView only scrolls its text as a marquee while it is selected.
        marqueeText.setSelected(true);
        balanceText = (TextView) findViewById(R.id.balance);
        balance2Text = (TextView) findViewById(R.id.bal2);

        // Double.valueOf followed by toString always prints a decimal part, so a balance of 50
        // shows as 50.0 after the wallet and rupee prefixes.
        balanceText.setText(AppConstants.W1_PREFIX + AppConstants.RUPEE_PREFIX + Double.valueOf(session.getLoginBalance()).toString());
        balance2Text.setText(AppConstants.W2_PREFIX + AppConstants.RUPEE_PREFIX + Double.valueOf(session.getLoginBalance2()).toString());

        iconView = (ImageView) findViewById(R.id.icon);
        ImageLoader.displayImage(iconView, iconUrl, null);
        operatorText = (TextView) findViewById(R.id.input_op);
        operatorText.setText(operatorName);

        radioGroup = (RadioGroup) findViewById(R.id.radiogroup);

        // The radio group is shown only to the "Retailer" role and only for these two operator
        // codes, each with its own listener; every other case hides it.
        if ("BS".equals(operatorCode)&&session.getLoginRole().equals("Retailer")) {
            radioGroup.setVisibility(View.VISIBLE);
            radioGroup.setOnCheckedChangeListener(new BsRadioListener(this));
        } else if ("TD".equals(operatorCode)&&session.getLoginRole().equals("Retailer")) {
            radioGroup.setVisibility(View.VISIBLE);
            radioGroup.setOnCheckedChangeListener(new TdRadioListener(this));
        } else {
            radioGroup.setVisibility(View.GONE);
        }

        numberInput = (EditText) findViewById(R.id.input_prepaidnumber);
        numberError = (TextView) findViewById(R.id.errorprepaidNumber);
        amountInput = (EditText) findViewById(R.id.input_amount);
        // Moves the cursor to the end so typing continues after the preset amount.
        amountInput.setText(presetAmount);
        amountInput.setSelection(amountInput.length());
        amountError = (TextView) findViewById(R.id.errorinputAmount);
        rechargeButton = (Button) findViewById(R.id.recharge);
        offersView = (TextView) findViewById(R.id.offers);

        lastRechargeLabel = (TextView) findViewById(R.id.lastrech);
        lastTenRecycler = (RecyclerView) findViewById(R.id.lastten_horizontal_recycler_view);
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        lastTenRecycler.setLayoutManager(horizontalLayoutManager);

        findViewById(R.id.recharge).setOnClickListener(this);
        findViewById(R.id.mdi_clipboard_account).setOnClickListener(this);
        findViewById(R.id.mdi_jio).setOnClickListener(this);
        findViewById(R.id.mdi_roffer).setOnClickListener(this);
        // Thanks to the short-circuit, getOfferCode is called only when hasOffers is true, and the
        // offers button appears only when that code is longer than one character.
        if (OperatorUtils.hasOffers(operatorCode) && OperatorUtils.getOfferCode(operatorCode).length()>1) {
            findViewById(R.id.mdi_roffer).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.mdi_roffer).setVisibility(View.GONE);
        }
        if ("JIO".equals(operatorCode)) {
            findViewById(R.id.mdi_jio).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.mdi_jio).setVisibility(View.GONE);
        }

        // One watcher class serves both fields and branches on the id of the view it was built
        // with.
        numberInput.addTextChangedListener(new InputTextWatcher(numberInput));
        amountInput.addTextChangedListener(new InputTextWatcher(amountInput));
        // requestFocusView may switch the keyboard mode to always visible, so the mode is set back
        // to hidden right after; without that reset the keyboard would open on entry.
        requestFocusView(numberInput);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Starts loading recent recharges as the screen opens; the list appears when onResult
        // receives "LAST".
        loadLastRecharges();
    }

    /**
     * Validates a field on every change, so its error appears and clears as the user types rather
     * than only on submit.
     */
    private class InputTextWatcher implements TextWatcher {

        public View view;

        public InputTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            switch (view.getId()) {
                case R.id.input_prepaidnumber:
                    try {
                        // An empty number hides the error instead of calling validateNumber, so
                        // clearing the field does not show the required message.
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
                case R.id.input_amount:
                    if (!amountInput.getText().toString().trim().isEmpty()) {
                        validateAmount();
                        // A lone "0" is cleared; that clear fires this watcher again with empty
                        // text, which hides the error and resets the button label. Typing 50
                        // instead sets the label to the recharges string, two spaces, the rupee
                        // prefix and 50.
                        if (amountInput.getText().toString().trim().equals("0")) {
                            amountInput.setText("");
                        } else {
                            rechargeButton.setText(getString(R.string.recharges) + "  " + AppConstants.RUPEE_PREFIX + amountInput.getText().toString().trim());
                        }
                    } else {
                        amountError.setVisibility(View.GONE);
                        rechargeButton.setText(getString(R.string.recharges));
                    }
                    break;
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.recharge:
                    try {
                        // The && chain stops at the first failure, so with no operator only the
                        // operator dialog shows and number and amount are not checked. The dialog
                        // shows amount as title, operator as message and number as subtitle, and
                        // its Continue action goes to PrepaidContinueListener.
                        if (validateOperator() && validateNumber() && validateAmount()) {
                            final ConfirmDialog.Builder alert = new ConfirmDialog.Builder(this);
                            alert.setIcon(iconView.getDrawable());
                            alert.setTitle(AppConstants.RUPEE_PREFIX+amountInput.getText().toString().trim());
                            alert.setMessage(operatorName);
                            alert.setSubtitle(numberInput.getText().toString().trim());
                            alert.setCancelColor(R.color.red);
                            alert.setCancelText(getResources().getString(R.string.cancel));
                            alert.setCancelListener(new DialogDismissListener(this));
                            alert.setConfirmText(getResources().getString(R.string.Continue));
                            alert.setConfirmColor(R.color.green);
                            alert.setConfirmListener(new PrepaidContinueListener(this));
                            alert.build();
                            alert.show();
                        }
                        // Runs whether or not validation passed; a failed check calls
                        // requestFocusView, which sets the keyboard to always visible, and the
                        // mode is set back to hidden just after.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.log(TAG + "  rechclk()");
                        ErrorLogger.log(e);
                    }
                    break;
                case R.id.mdi_jio:
                    try {

                        // Both side screens need a valid number first; when validateNumber fails
                        // it shows its error, focuses the field and nothing starts. The typed
                        // number travels under OP_NAME_KEY.
                        if (validateNumber()) {
                            Intent jioIntent = new Intent(context, JioDetailsCheckActivity.class);
                            jioIntent.putExtra(AppConstants.OP_NAME_KEY, numberInput.getText().toString().trim());
                            ((Activity) context).startActivity(jioIntent);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }

                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.log(TAG + "  mdi_clipboard_account");
                        ErrorLogger.log(e);
                    }

                    break;
                case R.id.mdi_roffer:
                    try {

                        if (validateNumber()) {
                            Intent offer = new Intent(context, MplanOffersActivity.class);
                            offer.putExtra(AppConstants.TYPE_KEY, AppConstants.MOBILE_ACCOUNT_PARAM);
                            // The offers screen receives the offer code mapped from operatorCode,
                            // not operatorCode itself.
                            offer.putExtra(AppConstants.OP_CODE_KEY, OperatorUtils.getOfferCode(operatorCode));
                            offer.putExtra(AppConstants.OP_NAME_KEY, numberInput.getText().toString().trim());
                            ((Activity) context).startActivity(offer);
                            ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                        }

                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.log(TAG + "  mdi_clipboard_account");
                        ErrorLogger.log(e);
                    }

                    break;
                case R.id.mdi_clipboard_account:

                    try {

                        // When permission is missing, checkContactsPermission asks for it and
                        // returns false, so the picker does not open and the user has to tap again
                        // after granting. Request code 1 matches the case in onActivityResult.
                        if (checkContactsPermission()) {
                            startActivityForResult(
                                    new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI),
                                    1);
                            // Both fields are cleared as soon as the picker is launched, before a
                            // contact is chosen, so cancelling the picker still leaves them empty.
                            numberInput.setText("");
                            amountInput.setText("");

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.log(TAG + "  mdi_clipboard_account");
                        ErrorLogger.log(e);
                    }

                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG + "  onClk");
            ErrorLogger.log(e);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
                case 1:
                    // Only the contact picker uses request code 1; a cancelled pick does not
                    // return RESULT_OK and changes nothing.
                    if (resultCode == RESULT_OK) {
                        Uri contactData = data.getData();

                        Cursor cursor = context.getContentResolver().query(contactData, null, null, null, null);
                        String number;
                        // When the query returns no row, the literal "null" is stored so the check
                        // below skips filling the field.
                        if (cursor.moveToFirst()) {
                            int column = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                            number = cursor.getString(column);
                        } else
                            number = "null";
                        cursor.close();
                        if (number != null && !number.equals("null")) {
                            // Spaces and dashes are removed first so the prefix checks and the
                            // length test ignore that formatting.
                            number = number.replace(" ", "").replace("-", "");
                            // Longer than 8 characters guarantees the substrings below have the
                            // four characters they read.
                            if (number.length() > 8) {
                                // strip a leading 0 or the +91 country code
                                String prefix1 = number.substring(0, 1);
                                String prefix3 = number.substring(0, 3);
                                String prefix4 = number.substring(0, 4);
                                // "+910" is tested before "+91" so both the country code and the
                                // zero are removed. For example "+91 12345-67890" becomes
                                // "+911234567890" and then "1234567890", and "01234567890" becomes
                                // "1234567890". A number of 8 characters or fewer is shown in a
                                // toast and not entered.
                                if (prefix1.equals("0"))
                                    number = number.substring(1);
                                else if (prefix4.equals("+910"))
                                    number = number.substring(4);
                                else if (prefix3.equals("+91"))
                                    number = number.substring(3);
                                // Setting the text fires the number watcher, which runs
                                // validateNumber on the normalized number.
                                numberInput.setText(number);
                            } else
                                Toast.makeText(context, getString(R.string.err_msg_number_contact) + number, Toast.LENGTH_LONG).show();
                        }

                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG + "  oAR");
            ErrorLogger.log(e);
        }
    }

    /**
     * The isShowing checks keep repeated calls from showing or dismissing the dialog twice.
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

    @SuppressLint("SetTextI18n")
    public final void fetchBalanceInfo() {
        try {

            // Asks the server for the balance. The reply arrives in onResult through listener.
            if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {

                // Both the params and the sendRequest arguments carry the session username and
                // password; the message value is the token prefix followed by the password.
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.FROM_KEY, session.getUsername());
                params.put(AppConstants.MESSAGE_KEY, AppConstants.AUTH_TOKEN_PREFIX + session.getUserPass());
                TransactionRequest.getInstance(getApplicationContext()).sendRequest(listener, session.getUsername(), session.getUserPass(), true, AppConstants.MY_APP_URL, params); // send request to server

            } else {

                // Offline, no request is sent and no callback follows, so the balances keep their
                // current text.
                SweetAlertDialog oops = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                oops.setTitleText(getString(R.string.oops));
                oops.setContentText(getString(R.string.network_conn));
                oops.show();
            }

        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            e.printStackTrace();
        }

    }

    @SuppressLint("SetTextI18n")
    public final void loadLastRecharges() {
        try {

            // Loads the recent recharges. The reply arrives in onResult as "LAST".
            if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {

                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.FROM_KEY, session.getUsername());
                params.put(AppConstants.MESSAGE_KEY, AppConstants.LAST_RECHARGE_ACTION);
                LastRechargeRequest.getInstance(getApplicationContext()).sendRequest(listener, AppConstants.MY_APP_URL, params); // send request to server

            } else {

                // Offline, no request is sent, so the recent list and its label stay as they were.
                SweetAlertDialog oops = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                oops.setTitleText(getString(R.string.oops));
                oops.setContentText(getString(R.string.network_conn));
                oops.show();
            }

        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            e.printStackTrace();
        }

    }

    /**
     * Only checks that the trimmed amount is not empty; on failure it shows the error and focuses
     * the field, like validateNumber. A lone "0" is cleared by the watcher before reaching here.
     */
    public final boolean validateAmount() {
        try {

            if (amountInput.getText().toString().trim().length() < 1) {
                amountError.setText(getString(R.string.err_msg_amount));
                amountError.setVisibility(View.VISIBLE);
                requestFocusView(amountInput);
                return false;
            } else {
                amountError.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG + "  validateAmount");
            ErrorLogger.log(e);
            return true;

        }
        return true;
    }

    /**
     * Two levels: empty trimmed text shows the required message, and 1 to 9 characters shows the
     * invalid message. For example "123456789" fails and "1234567890" passes; length is the only
     * rule applied.
     */
    public final boolean validateNumber() {

        try {

            if (numberInput.getText().toString().trim().length() < 1) {
                numberError.setText(getString(R.string.err_msg_number));
                numberError.setVisibility(View.VISIBLE);
                requestFocusView(numberInput);
                return false;
            } else if (numberInput.getText().toString().trim().length() <= 9) {
                numberError.setText(getString(R.string.err_v_msg_number));
                numberError.setVisibility(View.VISIBLE);
                requestFocusView(numberInput);
                return false;
            } else {
                numberError.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG + "  validateNumber");
            ErrorLogger.log(e);
            return true;

        }

        return true;

    }

    /**
     * Shows a dialog asking to pick the operator again when operatorCode is null or empty, which
     * is the case when the launching intent lacked that extra. An exception also ends in false.
     */
    public final boolean validateOperator() {
        try {
            if (operatorCode == null || operatorCode.equals("")) {
                SweetAlertDialog error = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                error.setTitleText(context.getResources().getString(R.string.oops));
                error.setContentText(context.getResources().getString(R.string.select_op_again));
                error.show();
                return false;
            } else {
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG + "  validateOP");
            ErrorLogger.log(e);

        }
        return false;
    }

    /**
     * The keyboard mode becomes always visible only if the view actually took focus.
     */
    public final void requestFocusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public final void submitRecharge(String rechargeNumber, String rechargeAmount, String rechargeOP, String rechargeType,String number,String mpin) {
        try {
            if (NetworkUtils.Connectivity.isConnected(context)) {

                // The progress dialog is dismissed at the start of onResult with RechargeDetails,
                // so it stays up until that callback arrives.
                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.FROM_KEY, session.getUsername());
                // The message joins a prefix, the operator, number, amount and session password
                // with "~"; the prefix is "MPS" for the five codes listed and "MPN" for any other.
                // For operator "BR", number 1234567890 and amount 50 it reads
                // "MPS~BR~1234567890~50~" then the password. The mpin goes separately under
                // MPIN_KEY.
                if (rechargeOP.equals("SMT")||(rechargeOP.equals("UNS")||(rechargeOP.equals("TDS")||(rechargeOP.equals("BR")||(rechargeOP.equals("VDS")))))) {
                    params.put(AppConstants.MESSAGE_KEY, "MPS" + "~" + rechargeOP + "~" + rechargeNumber + "~" + rechargeAmount + "~" + session.getUserPass());
                }
                else {
                    params.put(AppConstants.MESSAGE_KEY, "MPN" + "~" + rechargeOP + "~" + rechargeNumber + "~" + rechargeAmount + "~" + session.getUserPass());
                }

                params.put(AppConstants.MPIN_KEY,mpin);
                RechargeRequester.getInstance(context).sendRecharge(rechargeListener, AppConstants.MY_APP_URL, params);

            } else {
                // Offline, the progress dialog is never shown and no callback follows.
                SweetAlertDialog oops = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                oops.setTitleText(getString(R.string.oops));
                oops.setContentText(getString(R.string.network_conn));
                oops.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG + "  oRC");
            ErrorLogger.log(e);
        }
    }

    /**
     * Handles the recharge reply. The progress dialog is dismissed before any step that can throw,
     * so an exception in a branch still leaves the screen usable. Code "0" counts as success only
     * with non-null details; "0" with null details falls through to the generic server message.
     */
    @Override
    public void onResult(String code, String message, RechargeDetails response) {

        try {
            dismissProgress();
            if (code.equals("0")&&response!=null) {

               // Refreshes the balance. Its reply goes to onResult(code, response), whose "111" branch redraws
               // both balances and reloads the recent list.
               fetchBalanceInfo();

                // Title is the callback message and content the details message; the fields are
                // then cleared, which through the watchers hides both errors and resets the button
                // label.
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                dialog.setTitleText(message);
                dialog.setContentText(response.getMessage());
                dialog.show();

                numberInput.setText("");
                amountInput.setText("");
                requestFocusView(numberInput);
            } else if (code.equals("1")) {
                // On "1", the message argument carries the error text shown below.
                loadLastRecharges();

                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(message);
                dialog.show();

            } else if (code.equals("ERROR")) {

                // "ERROR" shows the message just like "1", but without reloading the recent list.
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(message);
                dialog.show();
            } else {
                // Any other code, including "0" without details, shows the generic server string.
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(getString(R.string.server));
                dialog.show();
            }


        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG + "  oR");
            ErrorLogger.log(e);
        }

    }

    /**
     * Handles balance and recent-list replies. "LAST" reads AppDataStore.recentRecharges instead
     * of the response string, so that list has to be filled before this callback runs; each call
     * builds a fresh adapter and layout manager.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onResult(String code, String response) {
        try {
            if(code.equals("LAST")) {

                // A null or empty list hides the recent-recharges label.
                if (AppDataStore.recentRecharges!=null && AppDataStore.recentRecharges.size()>0) {
                    lastRechargeLabel.setVisibility(View.VISIBLE);
                    lastTenAdapter = new RecentAdapter(AppDataStore.recentRecharges);
                    LinearLayoutManager horizontalLayoutManager
                            = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                    lastTenRecycler.setLayoutManager(horizontalLayoutManager);
                    lastTenRecycler.setAdapter(lastTenAdapter);
                } else {
                    lastRechargeLabel.setVisibility(View.GONE);
                }


            } else if(code.equals("111")) {
                // Balances come from SessionPrefs, not from response, so the session values have
                // to be updated before "111" arrives. The reload that follows means a successful
                // recharge ends with both balances and the recent list refreshed.
                balanceText.setText(AppConstants.W1_PREFIX + AppConstants.RUPEE_PREFIX + Double.valueOf(session.getLoginBalance()).toString());
                balance2Text.setText(AppConstants.W2_PREFIX + AppConstants.RUPEE_PREFIX + Double.valueOf(session.getLoginBalance2()).toString());

                loadLastRecharges();
            } else if (code.equals("1")) {

                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(response);
                dialog.show();

            } else if (code.equals("ERROR")) {

                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(response);
                dialog.show();
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(getString(R.string.server));
                dialog.show();
            }
        }

        catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            e.printStackTrace();
        }
    }

    /**
     * Fills the amount from a value chosen elsewhere; a null or empty amount leaves the current
     * text. Setting the text runs the amount watcher, which validates it and updates the button
     * label, and focus then moves to the amount field.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onAmountFilled(String amount, String description, String id) {
        try {
            if (amount != null) {
                if (amount.length() > 0) {
                    amountInput.setText(amount);
                    amountInput.setSelection(amountInput.length());
                    requestFocusView(amountInput);
                }
            }
        }

        catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
        }

    }

    /**
     * Builds the MPIN dialog from the confirm layout. setCancelable(false) stops back presses and
     * outside touches from closing it, and the submit listener receives both the MPIN field and
     * the dialog.
     */
    public final void showConfirmDialog() {


        try {

            final Dialog mpinDialog = new Dialog(context);
            mpinDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            mpinDialog.setCancelable(false);
            mpinDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            mpinDialog.setContentView(R.layout.confirm);
            final EditText mpin = (EditText) mpinDialog.findViewById(R.id.input_mpin);
            final Button cancel = (Button) mpinDialog.findViewById(R.id.cancel);
            cancel.setOnClickListener(new DismissClickListener(this,mpinDialog));
            final Button continueButton = (Button) mpinDialog.findViewById(R.id.btn_submit);
            continueButton.setOnClickListener(new PrepaidMpinClickListener(this, mpin, mpinDialog));
            mpinDialog.show();

        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            e.printStackTrace();
        }


    }

    /**
     * Receives the answer to the READ_CONTACTS request from checkContactsPermission (request code
     * 1). The map starts with READ_CONTACTS granted and is overwritten by the real results, so if
     * the arrays lack that permission, for example when empty, no snackbar appears. A denial shows
     * an indefinite snackbar whose action runs AppSettingsClickListener; a grant does not open the
     * picker.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        try {
            Map<String, Integer> perms = new HashMap<>();
            perms.put(Manifest.permission.READ_CONTACTS, PackageManager.PERMISSION_GRANTED);

            switch (requestCode) {
                case 1:
                    for (int i = 0, len = permissions.length; i < len; i++) {
                        String permission = permissions[i];
                        perms.put(permission, grantResults[i]);
                    }

                    if (perms.get(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                        Snackbar snackbar = Snackbar.make(coordinatorLayout, getString(R.string.deny), Snackbar.LENGTH_INDEFINITE);
                        snackbar.setAction("Show", new AppSettingsClickListener(this));
                        snackbar.show();
                    }

                    break;
            }

        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            e.printStackTrace();
        }
    }

    /**
     * Below Android 6.0 no runtime request is made and the result is true. On newer versions
     * without the permission it asks for it and returns false, the answer going to
     * onRequestPermissionsResult. An exception also gives false.
     */
    public final boolean checkContactsPermission() {

        try {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
                return false;
            }
            return true;
        }

        catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            e.printStackTrace();
        }

        return false;
    }

    // Accessors used by the MPIN dialog's listener.
    public static EditText getNumberInput(PrepaidActivity activity) {
        // Returns the live field, so a caller reads whatever is typed at the moment it runs.
        return activity.numberInput;
    }

    public static EditText getAmountInput(PrepaidActivity activity) {
        return activity.amountInput;
    }

    public static String getOperatorCode(PrepaidActivity activity) {
        return activity.operatorCode;
    }

    /**
     * Passes all six arguments unchanged and in the same order to submitRecharge.
     */
    public static void submitRechargeFor(PrepaidActivity activity, String number, String amount, String operator, String type, String detail, String mpin) {
        activity.submitRecharge(number, amount, operator, type, detail, mpin);
    }

}
