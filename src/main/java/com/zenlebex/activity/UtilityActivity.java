/*
 * Runs a utility-bill payment screen whose form changes with the operator code read from the
 * launch intent: onCreate shows and binds only the field groups that code needs, so fields of
 * other groups stay null and later code checks them before use. A watcher on each bound field
 * validates as the user types, and the recharge button validates the whole group in a fixed order
 * before opening a confirmation dialog whose listeners reach back in through the static accessors,
 * openMpinDialog and payBillFrom. For the codes that start with a fetch button, fetchBill asks the
 * server for the bill, and the two-argument onResult fills the amount and swaps the buttons.
 * payBill joins the form values with "~" into one message and sends it with the MPIN through
 * RechargeRequester; the three-argument onResult handles a payment status, refreshing data on "0"
 * and clearing the form after any status. The shared progress dialog is shown by fetchBill and
 * payBill and hidden at the start of both result handlers.
 */
package com.zenlebex.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlebex.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import unnamed.AppConstants;
import unnamed.AppDataStore;
import unnamed.RechargeRequester;
import unnamed.BaseActivity;
import unnamed.BillContinueListener;
import unnamed.BillService;
import unnamed.ConfirmDialog;
import unnamed.DismissClickListener;
import unnamed.DialogDismissListener;
import unnamed.ErrorLogger;
import unnamed.ImageLoader;
import unnamed.LastRechargeRequest;
import unnamed.LocalStore;
import unnamed.NetworkUtils;
import unnamed.RecentAdapter;
import unnamed.RechargeDetails;
import unnamed.ResponseListener;
import unnamed.RechargeResultCallback;
import unnamed.SessionPrefs;
import unnamed.SweetAlertDialog;
import unnamed.TransactionRequest;
import unnamed.UtilityDialogListener;
import unnamed.UtilityPayClickListener;

/**
 * Acts as its own click handler and as both result listeners; onCreate stores this instance in
 * paymentListener and responseListener, and those two fields are what the request calls hand to
 * their senders.
 */
public class UtilityActivity extends BaseActivity implements View.OnClickListener, RechargeResultCallback, ResponseListener {
    //Toolbar
    public Toolbar toolbar;
    //CoordinatorLayout
    public CoordinatorLayout coordinatorLayout;
    //LinearLayout
    public LinearLayout landlineLayout, accountNumberLayout, accountNumberIdLayout, mobileNoLayout, nameLayout, customerNumberLayout, amountLayout;
    //EditText
    public EditText landlineInput, accountNumberInput, accountNumberIdInput, customerNumberInput, customerCodeInput, mobileNoInput, nameInput, customerNameInput, amountInput;
    //TextView
    public TextView landlineError, notesText, accountNumberError, accountNumberIdError, customerCodeError, customerNameError, mobileNoError, nameError, customerNumberError, amountError, marqueeText, balanceText, secondBalanceText, operatorText, lastRechargeText;
    //Button
    public Button rechargeButton, fetchBillButton;
    //ImageView
    public ImageView iconView;
    /**
     * Set to this activity in onCreate and used as the context for every SweetAlertDialog and for
     * the MPIN dialog.
     */
    public Context context;
    /**
     * One non-cancelable dialog shared by fetchBill and payBill; showProgress and hideProgress
     * guard it, so hiding it when nothing is showing does nothing.
     */
    public ProgressDialog progressDialog;
    /**
     * Source of the username, session key, notice text and both balances read throughout this
     * activity.
     */
    public SessionPrefs sessionPrefs;

    public LocalStore localStore;
    /**
     * Listener passed to RechargeRequester by payBill; onCreate sets it to this activity.
     */
    public RechargeResultCallback paymentListener;
    /**
     * These four defaults hold only when the intent carries no extras bundle; when one is present,
     * onCreate overwrites each with whatever its key holds.
     */
    public String rechargeType = "Recharge";
    public String operatorName = "";
    public String operatorCode = "";
    public String operatorIcon = "";
    /**
     * Holds the reference_id of the last bill fetched with status "TXN" and a due amount; it
     * starts empty.
     */
    public String referenceId = "";
    /**
     * Listener handed to LastRechargeRequest, TransactionRequest and BillService; onCreate sets it
     * to this activity.
     */
    public ResponseListener responseListener;

    /**
     * Horizontal list of recent recharges, filled when the "LAST" response arrives in onResult.
     */
    public RecyclerView recentRecyclerView;
    public RecentAdapter recentAdapter;
    /**
     * Prefix for every ErrorLogger.log call here; several calls add a short suffix naming the
     * method.
     */
    public static final String TAG = UtilityActivity.class.getSimpleName();

    @Override
    public void onCreate(Bundle bundle) {
        // Set before super.onCreate so the window starts with the keyboard hidden; the same mode
        // is set again at the very end of onCreate.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(bundle);

        setContentView(R.layout.activity_utility);

        context = UtilityActivity.this;
        responseListener = this;
        paymentListener = this;

        sessionPrefs = new SessionPrefs(context);
        localStore = new LocalStore(context);
        // Built once here and reused; its message is set just before each show in fetchBill and
        // payBill.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        try {
            // Each extra is cast to String, so a value of another type throws ClassCastException,
            // which is logged below; fields assigned before the throw keep their new values and
            // the rest keep their defaults.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                rechargeType = (String) extras.get(AppConstants.TYPE_KEY);
                operatorCode = (String) extras.get(AppConstants.OP_CODE_KEY);
                operatorIcon = (String) extras.get(AppConstants.OP_ICON_KEY);
                operatorName = (String) extras.get(AppConstants.OP_NAME_KEY);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
        }

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorprepaid);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.UTILITY_BILL_TITLE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        marqueeText = (TextView) findViewById(R.id.marqueetext);
        marqueeText.setSingleLine(true);
        // The stored notice is rendered as HTML; selecting the single-line view on the next lines
        // is what lets a TextView marquee scroll.
        marqueeText.setText(Html.fromHtml(sessionPrefs.getNotice()));
        marqueeText.setSelected(true);

        balanceText = (TextView) findViewById(R.id.balance);
        secondBalanceText = (TextView) findViewById(R.id.bal2);
        // Double.valueOf(...).toString() prints the balance in Double form, so a stored 250 shows
        // as 250.0 after the W1 and rupee prefixes; the second wallet is formatted the same way.
        balanceText.setText(AppConstants.W1_PREFIX + AppConstants.RUPEE_PREFIX + Double.valueOf(sessionPrefs.getLoginBalance()).toString());
        secondBalanceText.setText(AppConstants.W2_PREFIX + AppConstants.RUPEE_PREFIX + Double.valueOf(sessionPrefs.getLoginBalance2()).toString());

        iconView = (ImageView) findViewById(R.id.icon);
        // The icon loaded here is reused later: each confirmation dialog takes iconView's current
        // drawable as its icon.
        ImageLoader.displayImage(iconView, operatorIcon, null);

        operatorText = (TextView) findViewById(R.id.input_op);
        operatorText.setText(operatorName);
        // The amount field and both buttons are bound for every code, which is why the amount
        // watcher and the click listeners below need no code check.
        amountInput = (EditText) findViewById(R.id.input_amount);
        amountError = (TextView) findViewById(R.id.errorinputAmount);
        rechargeButton = (Button) findViewById(R.id.recharge);
        fetchBillButton = (Button) findViewById(R.id.fetch_bill);
        lastRechargeText = (TextView) findViewById(R.id.lastrech);
        recentRecyclerView = (RecyclerView) findViewById(R.id.lastten_horizontal_recycler_view);
        // onResult sets a fresh horizontal manager again before attaching the adapter, so this one
        // only covers the list before the first answer.
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        recentRecyclerView.setLayoutManager(horizontalLayoutManager);


        // Landline group: four codes get the pay label, the landline field with its error view,
        // and the notes text. The branches below are independent ifs, so one code can collect
        // several groups.
        if (operatorCode.equals("ATLL") || operatorCode.equals("BSLL") || operatorCode.equals("RLLL") || operatorCode.equals("TDLL")) {

            rechargeButton.setText(getString(R.string.pay));

            landlineLayout = (LinearLayout) findViewById(R.id.landline);
            landlineLayout.setVisibility(View.VISIBLE);
            landlineInput = (EditText) findViewById(R.id.input_landline);
            notesText = (TextView) findViewById(R.id.notes);
            notesText.setVisibility(View.VISIBLE);
            landlineError = (TextView) findViewById(R.id.errorlandline);

            landlineInput.addTextChangedListener(new FieldTextWatcher(landlineInput));

        }
        // This code is also in the landline group above, so its form shows both the landline field
        // and this account number field.
        if (operatorCode.equals("BSLL")) {

            accountNumberLayout = (LinearLayout) findViewById(R.id.accountnumber);
            accountNumberLayout.setVisibility(View.VISIBLE);

            accountNumberInput = (EditText) findViewById(R.id.input_accountnumber);

            accountNumberError = (TextView) findViewById(R.id.error_accountnumber);

            accountNumberInput.addTextChangedListener(new FieldTextWatcher(accountNumberInput));

        }
        // This code pays directly: the pay button stays visible and the account number id field is
        // its only account field.
        if (operatorCode.equals("TNEB")) {

            rechargeButton.setText(getString(R.string.pay));

            accountNumberIdLayout = (LinearLayout) findViewById(R.id.accountnumberid);
            accountNumberIdLayout.setVisibility(View.VISIBLE);

            accountNumberIdInput = (EditText) findViewById(R.id.input_accountnumberid);

            accountNumberIdError = (TextView) findViewById(R.id.error_accountnumberid);

            accountNumberIdInput.addTextChangedListener(new FieldTextWatcher(accountNumberIdInput));

        }
        // These codes start with only the fetch button. The pay button appears after a bill is
        // fetched in onResult.
        if (operatorCode.equals("ACT") || operatorCode.equals("TIKONA") || operatorCode.equals("HATHWAY") || operatorCode.equals("BESCOM") || operatorCode.equals("BWSSB") || operatorCode.equals("MESCOM") || operatorCode.equals("HESCOM") || operatorCode.equals("GESCOM") || operatorCode.equals("CESCOM")) {


            rechargeButton.setVisibility(View.GONE);
            fetchBillButton.setVisibility(View.VISIBLE);

            // Binds the same views as the previous branch; the two code lists do not overlap, so
            // no field is bound twice for one code.
            accountNumberIdLayout = (LinearLayout) findViewById(R.id.accountnumberid);
            accountNumberIdLayout.setVisibility(View.VISIBLE);

            accountNumberIdInput = (EditText) findViewById(R.id.input_accountnumberid);

            accountNumberIdError = (TextView) findViewById(R.id.error_accountnumberid);

            accountNumberIdInput.addTextChangedListener(new FieldTextWatcher(accountNumberIdInput));

            if (operatorCode.equals("BWSSB")) {
                // Only this code switches the field to plain text; every other code keeps the
                // input type the layout gives it.
                accountNumberIdInput.setInputType(InputType.TYPE_CLASS_TEXT);
            }

        }
        // This code hides the amount, relabels the button "Submit" and instead collects a mobile
        // number and a name.
        if (operatorCode.equals("MEDLIFE")) {

            rechargeButton.setText("Submit");

            amountLayout = (LinearLayout) findViewById(R.id.amount);
            amountLayout.setVisibility(View.GONE);

            mobileNoLayout = (LinearLayout) findViewById(R.id.mobileno);
            mobileNoLayout.setVisibility(View.VISIBLE);

            mobileNoInput = (EditText) findViewById(R.id.input_mobileno);

            mobileNoError = (TextView) findViewById(R.id.error_mobileno);

            mobileNoInput.addTextChangedListener(new FieldTextWatcher(mobileNoInput));

            nameLayout = (LinearLayout) findViewById(R.id.name);
            nameLayout.setVisibility(View.VISIBLE);

            nameInput = (EditText) findViewById(R.id.input_name);

            nameError = (TextView) findViewById(R.id.error_name);

            nameInput.addTextChangedListener(new FieldTextWatcher(nameInput));
        }

        // Binds the customer number field for the fourteen codes listed; the watcher attached here
        // validates it on each keystroke.
        if (operatorCode.equals("ATLL") || operatorCode.equals("RLLL") || operatorCode.equals("TDLL") || operatorCode.equals("ACT") || operatorCode.equals("TIKONA") || operatorCode.equals("BESCOM") || operatorCode.equals("BWSSB") || operatorCode.equals("TNEB") || operatorCode.equals("MESCOM") || operatorCode.equals("HESCOM") || operatorCode.equals("GESCOM") || operatorCode.equals("CESCOM") || operatorCode.equals("HATHWAY") || operatorCode.equals("MEDLIFE")) {

            customerNumberLayout = (LinearLayout) findViewById(R.id.customernumber);
            customerNumberLayout.setVisibility(View.VISIBLE);

            customerNumberInput = (EditText) findViewById(R.id.input_customernumber);

            customerNumberError = (TextView) findViewById(R.id.error_customernumber);

            customerNumberInput.addTextChangedListener(new FieldTextWatcher(customerNumberInput));

        }

        //pop the keypad after form load
        if (operatorCode.equals("ATLL") || operatorCode.equals("BSLL") || operatorCode.equals("RLLL") || operatorCode.equals("TDLL")) {

            // The else-if chain focuses at most one field, the first field of the code's group.
            // focusField also asks for a visible keyboard, but the mode set at the end of onCreate
            // replaces that request.
            focusField(landlineInput);

        } else if (operatorCode.equals("ACT") || operatorCode.equals("HATHWAY") || operatorCode.equals("TIKONA") || operatorCode.equals("BESCOM") || operatorCode.equals("BWSSB") || operatorCode.equals("TNEB") || operatorCode.equals("MESCOM") || operatorCode.equals("HESCOM") || operatorCode.equals("GESCOM") || operatorCode.equals("CESCOM")) {

            focusField(accountNumberIdInput);

        } else if (operatorCode.equals("MEDLIFE")) {

            focusField(mobileNoInput);
        }
        // Attached for every code, after the group fields, since amountInput is always bound.
        amountInput.addTextChangedListener(new FieldTextWatcher(amountInput));

        // Both buttons get this listener for every code; which one the user can actually tap is
        // decided by the visibility set above.
        findViewById(R.id.recharge).setOnClickListener(this);
        findViewById(R.id.fetch_bill).setOnClickListener(this);

        //load the last recharges
        loadLastRecharges();

        // The last mode set before the window shows is the one in force, so the form opens with
        // the keyboard hidden even after focusField above asked for ALWAYS_VISIBLE.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void onClick(View view) {
        try {
            // Dispatch by view ID; the outer catch logs anything thrown in the fetch branch or
            // escaping the inner catch of the recharge branch.
            switch (view.getId()) {
                case R.id.fetch_bill: {
                    // Fetching runs only for the codes that start with the fetch button. The &&
                    // chain stops at the first failing check, so only that field shows its error
                    // and takes focus.
                    if (operatorCode.equals("ACT") || operatorCode.equals("TIKONA") || operatorCode.equals("HATHWAY") || operatorCode.equals("BESCOM") || operatorCode.equals("BWSSB") || operatorCode.equals("MESCOM") || operatorCode.equals("HESCOM") || operatorCode.equals("GESCOM") || operatorCode.equals("CESCOM") || operatorCode.equals("BWSSB")) {

                        if (validateAccountNumberId() && validateCustomerNumber()) {

                            // Trimmed values go to fetchBill, which joins them into the bill-fetch
                            // message.
                            fetchBill(operatorCode, accountNumberIdInput.getText().toString().trim(), customerNumberInput.getText().toString().trim());

                        }

                    }
                    break;
                }
                case R.id.recharge: {
                    try {
                        // Each branch checks its group's fields in form order, then opens the same
                        // style of confirmation: icon, operator name as title, the amount as
                        // subtitle and the main identifier as message.
                        if (operatorCode.equals("BSLL")) {
                            if (validateOperator() && validateLandline() && validateAccountNumber() && validateCustomerNumber() && validateAmount()) {

                                ConfirmDialog.Builder confirm = new ConfirmDialog.Builder(UtilityActivity.this);
                                confirm.setIcon(iconView.getDrawable());
                                // The subtitle is RUPEE_PREFIX followed by the trimmed amount
                                // text, for example the prefix then 500.
                                confirm.setSubtitle(AppConstants.RUPEE_PREFIX + amountInput.getText().toString().trim());
                                confirm.setTitle(operatorName);
                                confirm.setMessage(landlineInput.getText().toString().trim());
                                confirm.setCancelColor(R.color.red);
                                confirm.setCancelText(getResources().getString(R.string.cancel));

                                confirm.setCancelListener(new DialogDismissListener(UtilityActivity.this));

                                confirm.setConfirmText(getResources().getString(R.string.Continue));
                                confirm.setConfirmColor(R.color.green);
                                // The confirm listener is built with this activity so it can reach
                                // the form and the MPIN step through the static accessors at the
                                // end of the class.
                                confirm.setConfirmListener(new UtilityDialogListener(UtilityActivity.this));
                                confirm.build();
                                confirm.show();
                            }

                        } else if (operatorCode.equals("ATLL") || operatorCode.equals("RLLL") || operatorCode.equals("TDLL")) {
                            // Same checks as the branch above minus the account number, which
                            // these three codes do not show.
                            if (validateOperator() && validateLandline() && validateCustomerNumber() && validateAmount()) {

                                ConfirmDialog.Builder confirm = new ConfirmDialog.Builder(UtilityActivity.this);
                                confirm.setIcon(iconView.getDrawable());
                                confirm.setSubtitle(AppConstants.RUPEE_PREFIX + amountInput.getText().toString().trim());
                                confirm.setTitle(operatorName);
                                confirm.setMessage(landlineInput.getText().toString().trim());
                                confirm.setCancelColor(R.color.red);
                                confirm.setCancelText(getResources().getString(R.string.cancel));

                                confirm.setCancelListener(new DialogDismissListener(UtilityActivity.this));
                                confirm.setConfirmText(getResources().getString(R.string.Continue));
                                confirm.setConfirmColor(R.color.green);
                                confirm.setConfirmListener(new UtilityDialogListener(UtilityActivity.this));
                                confirm.build();
                                confirm.show();
                            }

                        } else if (operatorCode.equals("ACT") || operatorCode.equals("HATHWAY") || operatorCode.equals("TIKONA") || operatorCode.equals("BESCOM") || operatorCode.equals("BWSSB") || operatorCode.equals("TNEB") || operatorCode.equals("MESCOM") || operatorCode.equals("HESCOM") || operatorCode.equals("GESCOM") || operatorCode.equals("CESCOM")) {

                            // This group shows the account number id in the dialog where the
                            // landline branches show the landline number.
                            if (validateOperator() && validateAccountNumberId() && validateCustomerNumber() && validateAmount()) {

                                ConfirmDialog.Builder confirm = new ConfirmDialog.Builder(UtilityActivity.this);
                                confirm.setIcon(iconView.getDrawable());
                                confirm.setSubtitle(AppConstants.RUPEE_PREFIX + amountInput.getText().toString().trim());
                                confirm.setTitle(operatorName);
                                confirm.setMessage(accountNumberIdInput.getText().toString().trim());
                                confirm.setCancelColor(R.color.red);
                                confirm.setCancelText(getResources().getString(R.string.cancel));

                                confirm.setCancelListener(new DialogDismissListener(UtilityActivity.this));

                                confirm.setConfirmText(getResources().getString(R.string.Continue));
                                confirm.setConfirmColor(R.color.green);
                                // These codes and the mobile-and-name code confirm through
                                // BillContinueListener, while the landline branches use
                                // UtilityDialogListener; both listeners receive this activity.
                                confirm.setConfirmListener(new BillContinueListener(UtilityActivity.this));
                                confirm.build();
                                confirm.show();

                            }
                        } else if (operatorCode.equals("MEDLIFE")) {

                            // The amount is hidden for this code, so it is not validated and the
                            // dialog gets no amount subtitle.
                            if (validateOperator() && validateMobileNo() && validateName() && validateCustomerNumber()) {

                                ConfirmDialog.Builder confirm = new ConfirmDialog.Builder(UtilityActivity.this);
                                confirm.setIcon(iconView.getDrawable());
                                confirm.setTitle(operatorName);
                                // Mobile number and name appear on two lines of the dialog
                                // message.
                                confirm.setMessage(mobileNoInput.getText().toString().trim() + "\n" + nameInput.getText().toString().trim());
                                confirm.setCancelColor(R.color.red);
                                confirm.setCancelText(getResources().getString(R.string.cancel));

                                confirm.setCancelListener(new DialogDismissListener(UtilityActivity.this));

                                confirm.setConfirmText(getResources().getString(R.string.Continue));
                                confirm.setConfirmColor(R.color.green);
                                confirm.setConfirmListener(new BillContinueListener(UtilityActivity.this));
                                confirm.build();
                                confirm.show();
                            }
                        }
                        // Runs after every recharge tap, passed or failed: a failed check has just
                        // focused its field and asked for ALWAYS_VISIBLE, and these lines hide the
                        // keyboard again while the error text stays shown.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(amountInput.getWindowToken(), 0);
                        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    } catch (Exception e) {
                        // The inner catch tags its log with rechclk() so failures while building
                        // the dialog are told apart from the outer onClk log.
                        e.printStackTrace();
                        ErrorLogger.log(TAG + "  rechclk()");
                        ErrorLogger.logException(e);
                    }
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG + "  onClk");
            ErrorLogger.logException(e);
        }
    }

    /**
     * One watcher per field, created with that field and switched on its view ID. Only
     * onTextChanged does work; it also runs on setText calls from code, so filling the due amount
     * in onResult goes through the amount case.
     */
    private class FieldTextWatcher implements TextWatcher {

        /**
         * The field this watcher was attached to; its ID selects the switch case.
         */
        public View view;

        public FieldTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable editable) {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            switch (this.view.getId()) {


                case R.id.input_amount:
                    // Non-empty text is validated, which hides the error, and echoed on the pay
                    // button; empty text hides the error and resets the label instead of showing
                    // the empty-field error, which only onClick raises.
                    if (!amountInput.getText().toString().trim().isEmpty()) {

                        validateAmount();

                        // A lone "0" after trimming is wiped; the setText re-enters this watcher
                        // with empty text and takes the else branch. Only that exact text is
                        // wiped, so "00" or "0.5" stay.
                        if (amountInput.getText().toString().trim().equals("0")) {
                            amountInput.setText("");
                        } else {
                            // For example, typing 500 sets the label to the pay string, two
                            // spaces, RUPEE_PREFIX and 500; each keystroke rewrites it.
                            rechargeButton.setText(getString(R.string.pay) + "  " + AppConstants.RUPEE_PREFIX + amountInput.getText().toString().trim());
                        }
                    } else {
                        amountError.setVisibility(View.GONE);
                        rechargeButton.setText(getString(R.string.pay));
                    }
                    break;
                case R.id.input_landline:
                    try {
                        // Empty input hides the error rather than raising it, so clearing a field
                        // while typing stays quiet; the empty-field message comes only from the
                        // validators run by onClick. The field cases below follow the same
                        // pattern, each with its own catch.
                        if (!landlineInput.getText().toString().trim().isEmpty()) {
                            validateLandline();
                        } else {
                            landlineError.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.log(TAG + "  input_pn");
                        ErrorLogger.logException(e);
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
                        ErrorLogger.log(TAG + "  input_pn");
                        ErrorLogger.logException(e);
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
                        ErrorLogger.log(TAG + "  input_pn");
                        ErrorLogger.logException(e);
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
                        ErrorLogger.log(TAG + "  input_pn");
                        ErrorLogger.logException(e);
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
                        ErrorLogger.log(TAG + "  input_pn");
                        ErrorLogger.logException(e);
                    }
                    break;
                case R.id.input_customernumber:
                    try {
                        // Validating per keystroke means the too-short message shows from the
                        // first digit until the tenth, when validateCustomerNumber accepts the
                        // text.
                        if (!customerNumberInput.getText().toString().trim().isEmpty()) {
                            validateCustomerNumber();
                        } else {
                            customerNumberError.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.log(TAG + "  input_pn");
                        ErrorLogger.logException(e);
                    }
                    break;
                case R.id.input_mobileno:
                    try {
                        if (!mobileNoInput.getText().toString().trim().isEmpty()) {
                            // Same length rule as the customer number: the error clears once the
                            // tenth character is typed.
                            validateMobileNo();
                        } else {
                            mobileNoError.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.log(TAG + "  input_pn");
                        ErrorLogger.logException(e);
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
                        ErrorLogger.log(TAG + "  input_pn");
                        ErrorLogger.logException(e);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Pattern shared by the field validators: a trimmed length below 1, so blank or
     * whitespace-only text fails; on failure the error text is set and shown and the field focused
     * before returning false, and on success the error is hidden.
     */
    public final boolean validateAccountNumberId() {
        try {
            if (accountNumberIdInput.getText().toString().trim().length() < 1) {
                accountNumberIdError.setText(getString(R.string.err_msg_ac_numberid));
                accountNumberIdError.setVisibility(View.VISIBLE);
                focusField(accountNumberIdInput);
                return false;
            }
            accountNumberIdError.setVisibility(View.GONE);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
            return true;
        }
    }

    public final boolean validateLandline() {
        try {
            if (landlineInput.getText().toString().trim().length() < 1) {
                landlineError.setText(getString(R.string.err_msg_number));
                landlineError.setVisibility(View.VISIBLE);
                focusField(landlineInput);
                return false;
            }
            landlineError.setVisibility(View.GONE);
            // Success also turns the notes text black; getNotes lets other classes reach the same
            // view.
            notesText.setTextColor(Color.BLACK);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG + "  validateNumber");
            ErrorLogger.logException(e);
            return true;
        }
    }

    public final boolean validateAccountNumber() {
        try {
            if (accountNumberInput.getText().toString().trim().length() < 1) {
                accountNumberError.setText(getString(R.string.err_msg_ac_number));
                accountNumberError.setVisibility(View.VISIBLE);
                focusField(accountNumberInput);
                return false;
            }
            accountNumberError.setVisibility(View.GONE);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG + "  validateNumber");
            ErrorLogger.logException(e);
            return true;
        }
    }

    /**
     * A null or empty operator code shows a warning to pick the operator again. Any exception here
     * returns false, so the calling && chain stops.
     */
    public final boolean validateOperator() {
        try {
            if (operatorCode == null || operatorCode.equals("")) {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(context.getResources().getString(R.string.oops));
                dialog.setContentText(context.getResources().getString(R.string.select_op_again));
                dialog.show();
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG + "  validateOP");
            ErrorLogger.logException(e);
            return false;
        }
    }

    public final boolean validateCustomerName() {
        try {
            if (customerNameInput.getText().toString().trim().length() < 1) {
                customerNameError.setText(getString(R.string.err_msg_ac_customername));
                customerNameError.setVisibility(View.VISIBLE);
                focusField(customerNameInput);
                return false;
            }

            customerNameError.setVisibility(View.GONE);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
            return true;
        }
    }

    public final boolean validateCustomerCode() {
        try {
            if (customerCodeInput.getText().toString().trim().length() < 1) {
                customerCodeError.setText(getString(R.string.err_msg_ac_customercode));
                customerCodeError.setVisibility(View.VISIBLE);
                focusField(customerCodeInput);
                return false;
            }
            customerCodeError.setVisibility(View.GONE);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
            return true;
        }
    }

    /**
     * Two stages: empty text gives err_msg_number, then the trimmed length must exceed 9. For
     * example 987654321 (9 characters) gets err_v_msg_number while 9876543210 (10) passes. No
     * upper bound or digit check is made here.
     */
    public final boolean validateCustomerNumber() {
        try {
            if (customerNumberInput.getText().toString().trim().length() < 1) {
                customerNumberError.setText(getString(R.string.err_msg_number));
                customerNumberError.setVisibility(View.VISIBLE);
                focusField(customerNumberInput);
                return false;
            }
            if (customerNumberInput.getText().toString().trim().length() > 9) {

                customerNumberError.setVisibility(View.GONE);
                return true;
            } else {
                customerNumberError.setText(getString(R.string.err_v_msg_number));
                customerNumberError.setVisibility(View.VISIBLE);
                focusField(customerNumberInput);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG + "  validateNumber");
            ErrorLogger.logException(e);
            return true;
        }
    }

    /**
     * Same rules as validateCustomerNumber, applied to the mobile number field with its own error
     * view.
     */
    public final boolean validateMobileNo() {
        try {
            if (mobileNoInput.getText().toString().trim().length() < 1) {
                mobileNoError.setText(getString(R.string.err_msg_number));
                mobileNoError.setVisibility(View.VISIBLE);
                focusField(mobileNoInput);
                return false;
            }
            if (mobileNoInput.getText().toString().trim().length() > 9) {

                mobileNoError.setVisibility(View.GONE);
                return true;
            } else {
                mobileNoError.setText(getString(R.string.err_v_msg_number));
                mobileNoError.setVisibility(View.VISIBLE);
                focusField(mobileNoInput);
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG + "  validateNumber");
            ErrorLogger.logException(e);
            return true;
        }
    }


    /**
     * Only checks that the trimmed name is non-empty.
     */
    public final boolean validateName() {
        try {
            if (nameInput.getText().toString().trim().length() < 1) {
                nameError.setText(getString(R.string.err_msg_names));
                nameError.setVisibility(View.VISIBLE);
                focusField(nameInput);
                return false;
            }

            nameError.setVisibility(View.GONE);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
            return true;
        }
    }


    /**
     * Only presence is checked, not numeric form or range; the amount watcher wipes a lone 0 as it
     * is typed.
     */
    public final boolean validateAmount() {
        try {
            if (amountInput.getText().toString().trim().length() < 1) {
                amountError.setText(getString(R.string.err_msg_amount));
                amountError.setVisibility(View.VISIBLE);
                focusField(amountInput);
                return false;
            }
            amountError.setVisibility(View.GONE);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG + "  validateAmount");
            ErrorLogger.logException(e);
            return true;
        }
    }

    /**
     * requestFocus returns false when the view cannot take focus, for example while it is hidden;
     * the keyboard mode changes only when focus was granted.
     */
    public final void focusField(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }


    // open the MPIN layout
    public final void showMpinDialog() {
        // Builds a fresh, untitled, non-cancelable dialog on each call; back presses and outside
        // taps do not close it, so closing is left to its two buttons' listeners, each handed this
        // dialog.
        try {
            final EditText mpinInput;
            Button cancelButton;
            Button submitButton;
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.confirm);

            mpinInput = (EditText) dialog.findViewById(R.id.input_mpin);

            cancelButton = (Button) dialog.findViewById(R.id.cancel);

            cancelButton.setOnClickListener(new DismissClickListener(UtilityActivity.this, dialog));

            submitButton = (Button) dialog.findViewById(R.id.btn_submit);
            // The submit listener gets the MPIN field itself, not its text, so it reads whatever
            // is typed when the button is tapped.
            submitButton.setOnClickListener(new UtilityPayClickListener(UtilityActivity.this, mpinInput, dialog));

            dialog.show();

        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }
    }

    // progress dialog hide
    public final void hideProgress() {
        // The isShowing guard makes a hide with nothing shown harmless; both onResult methods hide
        // first for every response, including the list load that never shows the dialog.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    // progress dialog show
    public final void showProgress() {
        // Guarded so a second show while the dialog is already up does not call show again.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    //api to call the last ten recharge
    public final void loadLastRecharges() {
        // Offline, a warning is shown and nothing is sent, so this call produces no "LAST" answer.
        try {

            if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {

                // No progress dialog is shown for this list load. Its result comes back to
                // onResult with type "LAST".
                Map<String, String> params = new HashMap<String, String>();
                // Two params only: the username and the fixed last-recharge action.
                params.put(AppConstants.FROM_KEY, sessionPrefs.getUsername());
                params.put(AppConstants.MESSAGE_KEY, AppConstants.LAST_RECHARGE_ACTION);

                // api call
                LastRechargeRequest.getInstance(getApplicationContext()).sendRequest(responseListener, AppConstants.MY_APP_URL, params);
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(getString(R.string.network_conn));
                dialog.show();
            }
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }
    }

    //called after a successful payment
    public final void refreshAfterPayment() {
        try {

            // Reached from the payment result handler when the status is "0" and details are
            // present.
            if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.FROM_KEY, sessionPrefs.getUsername());
                // The session key is appended directly to AUTH_TOKEN_PREFIX with no separator.
                params.put(AppConstants.MESSAGE_KEY, AppConstants.AUTH_TOKEN_PREFIX + sessionPrefs.getUserPass());
                // The username and session key go both inside the params and as separate
                // arguments, followed by true.
                TransactionRequest.getInstance(getApplicationContext()).sendRequest(responseListener, sessionPrefs.getUsername(), sessionPrefs.getUserPass(), true,
                        AppConstants.MY_APP_URL, params);
            } else {
                // The offline dialog here uses ERROR_TYPE, while the other offline checks in this
                // class use WARNING_TYPE.
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(getString(R.string.network_conn));
                dialog.show();
            }
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }
    }

    //Bill Fetch Api;
    public final void fetchBill(String opcode, String accountNumberId, String customerNumber) {
        try {

            // Offline, showProgress is never reached, so there is no progress dialog left to
            // close.
            if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {
                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                // The dialog is closed in onResult, which calls hideProgress before handling any
                // type.
                showProgress();

                // For example, operator BESCOM, account 12345 and customer number 9876543210 give
                // AppConstants.UTBF_ACTION followed by "~BESCOM~12345~9876543210".
                String message = AppConstants.UTBF_ACTION + "~" + opcode + "~" + accountNumberId + "~" + customerNumber;


                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.FROM_KEY, sessionPrefs.getUsername());
                params.put(AppConstants.MESSAGE_KEY, message);
                // BillService gets responseListener, so its answer comes back to this activity's
                // onResult.
                BillService.getInstance(getApplicationContext()).request(responseListener, AppConstants.MY_APP_URL, params);
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(getString(R.string.network_conn));
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
        }
    }

    //override the response from the server
    @Override
    public void onResult(String type, String response) {

        try {
            // Hidden before any type is examined, so even a failed parse leaves no dialog
            // spinning.
            hideProgress();

            // A "Bill" answer with empty text skips this branch and falls to the final else, which
            // shows that empty text in a warning.
            if (type.equals("Bill") && response.length() > 0) {


                JSONObject jsonObject = new JSONObject(response);

                // statuscode must be present or getString throws into the catch. Only "TXN" counts
                // as success; any other code shows the status text.
                String status = jsonObject.getString("statuscode");
                if (status.equals("TXN")) {

                    if (jsonObject.has("data")) {

                        // The data value is read as a string and parsed again into its own object.
                        JSONObject billData = new JSONObject(jsonObject.getString("data"));
                        if (billData.has("dueamount")) {

                            // Setting the text runs the amount watcher, so the pay label shows the
                            // fetched amount; a due amount of exactly "0" is wiped by that
                            // watcher. The cursor is then moved to the end.
                            amountInput.setText(billData.getString("dueamount"));
                            amountInput.setSelection(amountInput.length());

                            // If reference_id is missing, getString throws here after the amount
                            // is filled but before the buttons swap, so the fetch button stays.
                            referenceId = billData.getString("reference_id");
                            fetchBillButton.setVisibility(View.GONE);
                            // For the fetch codes the pay button was hidden in onCreate; swapping
                            // here lets the user pay the fetched amount.
                            rechargeButton.setVisibility(View.VISIBLE);

                        } else {
                            // Without dueamount the amount is cleared and the pay button hidden;
                            // the fetch button keeps its current visibility.
                            amountInput.setText("");
                            rechargeButton.setVisibility(View.GONE);
                        }

                        // Every getString below throws if its key is missing ("dueamount", read
                        // with optString, shows empty). The outer catch then only logs, and no
                        // dialog is shown, but the amount field and buttons changed above keep
                        // their new state.
                        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                        dialog.setTitleText(jsonObject.getString("status"));
                        dialog.setContentText("Name : " + billData.getString("customername") + AppConstants.HTML_BREAK + "Bill Number : " + billData.getString("billnumber") + AppConstants.HTML_BREAK + "Due Amount : " + billData.optString("dueamount") + AppConstants.HTML_BREAK + "Due Date : " + billData.getString("duedate") + AppConstants.HTML_BREAK + "Bill Date : " + billData.getString("billdate") + AppConstants.HTML_BREAK);
                        dialog.show();

                    }

                } else {
                    // Any statuscode other than "TXN" shows the server's status text in a warning.
                    SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                    dialog.setTitleText(getString(R.string.oops));
                    dialog.setContentText(jsonObject.getString("status"));
                    dialog.show();
                }

            } else if (type.equals("LAST")) {

                // The list is read from AppDataStore.recentRecharges, not from the response text. A
                // null or empty list hides the heading.
                if (AppDataStore.recentRecharges != null && AppDataStore.recentRecharges.size() > 0) {

                    lastRechargeText.setVisibility(View.VISIBLE);

                    // Set the adapter for the RecyclerView.
                    recentAdapter = new RecentAdapter(AppDataStore.recentRecharges);
                    LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
                    recentRecyclerView.setLayoutManager(horizontalLayoutManager);
                    recentRecyclerView.setAdapter(recentAdapter);

                } else {

                    lastRechargeText.setVisibility(View.GONE);

                }
            } else if (type.equals("111")) {

                // Balances are re-read from sessionPrefs, not parsed from the response, then the
                // recent list is requested again.
                balanceText.setText(AppConstants.W1_PREFIX + AppConstants.RUPEE_PREFIX + Double.valueOf(sessionPrefs.getLoginBalance()).toString());
                secondBalanceText.setText(AppConstants.W2_PREFIX + AppConstants.RUPEE_PREFIX + Double.valueOf(sessionPrefs.getLoginBalance2()).toString());

                loadLastRecharges();


            } else if (type.equals("ERROR")) {

                // The "ERROR" branch and the final else both show the raw response text in the
                // same warning.
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(response);
                dialog.show();

            } else {

                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(response);
                dialog.show();
            }
        }
        catch (Exception e) {

            // JSON errors and missing keys land here and are only logged; the progress dialog was
            // already hidden.
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }

    }

    @Override
    public void onResult(String status, String message, RechargeDetails apiResponse) {
        try {
            // Hidden before the status is examined, as in the other onResult.
            hideProgress();

            // Status "0" counts as success only with non-null details; "0" with null details
            // matches none of the later tests and ends in the generic server message.
            if (status.equals("0") && apiResponse != null) {

                // Sends the refresh request before showing the success dialog, whose title is
                // message and whose body is the details' own message.
                refreshAfterPayment();

                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                dialog.setTitleText(message);
                dialog.setContentText(apiResponse.getMessage());
                dialog.show();

            } else if (status.equals("1")) {
                //load last ten recharge
                loadLastRecharges();

                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(message);
                dialog.show();
            } else if (status.equals("ERROR")) {

                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(message);
                dialog.show();

            } else {

                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                // Any other status shows the fixed server string instead of message.
                dialog.setContentText(getString(R.string.server));
                dialog.show();
            }
            // This runs after every outcome, so the form is cleared even when the payment did not
            // go through. Clearing the amount also resets the pay button label through its
            // watcher. Only the fields of this operator's form are bound; the others stay null.
            if (landlineInput != null) landlineInput.setText("");
            if (customerNumberInput != null) customerNumberInput.setText("");
            if (accountNumberInput != null) accountNumberInput.setText("");
            // amountInput is always bound, so it alone needs no null check.
            amountInput.setText("");
            if (accountNumberIdInput != null) accountNumberIdInput.setText("");
            if (customerCodeInput != null) customerCodeInput.setText("");
            if (mobileNoInput != null) mobileNoInput.setText("");
            if (nameInput != null) nameInput.setText("");
            if (customerNameInput != null) customerNameInput.setText("");
            // Focus returns only to the landline field, and only for codes that bind it.
            if (landlineInput != null) focusField(landlineInput);
        }
        catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG + "  oR");
            ErrorLogger.logException(e);
        }
    }

    //utility bill payment request, fields joined with "~"
    public final void payBill(String stdCode, String landlineNumber, String accountNumber, String accountNumberId, String customerCode, String customerName, String mobileNumber, String name, String customerNumber, String amount, String opcode, String mpin) {

        // Filled by one of the branches below; each branch ends with the session key from
        // sessionPrefs.
        String message = "";

        try {

            // Offline, a warning is shown and nothing is sent; showProgress only runs on the
            // online path.
            if (NetworkUtils.Connectivity.isConnected(context)) {
                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                showProgress();
                // Only this test reads the opcode parameter. The later tests read the
                // activity's operatorCode field, so for them the caller must pass the same code
                // the activity was opened with.
                if (opcode.equals("BSLL")) {
                    // BSLL carries one more segment than the other landline codes: accountNumber
                    // sits between the landline number and customerNumber.
                    message = "UTB~" + opcode + "~" + stdCode + "~" + landlineNumber + "~" + accountNumber + "~" + customerNumber + "~" + amount + "~" + sessionPrefs.getUserPass();
                } else if (operatorCode.equals("ATLL") || operatorCode.equals("RLLL") || operatorCode.equals("TDLL")) {
                    // For example, ATLL with std code 080, landline 2345678, customerNumber 9876543210
                    // and amount 500 gives "UTB~ATLL~080~2345678~9876543210~500~" followed by the
                    // session key.
                    message = "UTB~" + opcode + "~" + stdCode + "~" + landlineNumber + "~" + customerNumber + "~" + amount + "~" + sessionPrefs.getUserPass();
                } else if (operatorCode.equals("ACT") || operatorCode.equals("TIKONA") || operatorCode.equals("BESCOM") || operatorCode.equals("BWSSB") || operatorCode.equals("HATHWAY") || operatorCode.equals("TNEB") || operatorCode.equals("MESCOM") || operatorCode.equals("HESCOM") || operatorCode.equals("GESCOM") || operatorCode.equals("CESCOM")) {
                    // These codes send accountNumberId where the landline codes send the std code
                    // and landline number.
                    message = "UTB~" + opcode + "~" + accountNumberId + "~" + customerNumber + "~" + amount + "~" + sessionPrefs.getUserPass();
                } else if (operatorCode.equals("HATHWAY")) {
                    message = "UTB~" + opcode + "~" + customerCode + "~" + customerName + "~" + customerNumber + "~" + amount + "~" + sessionPrefs.getUserPass();
                } else if (operatorCode.equals("MEDLIFE")) {
                    // This code's message has no amount segment: the mobile number, the name,
                    // customerNumber, then the session key.
                    message = "UTB~" + opcode + "~" + mobileNumber + "~" + name + "~" + customerNumber + "~" + sessionPrefs.getUserPass();
                }

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.FROM_KEY, sessionPrefs.getUsername());
                // The joined message goes under MESSAGE_KEY next to the username.
                params.put(AppConstants.MESSAGE_KEY, message);
                // The MPIN travels as its own parameter, outside the "~" message.
                params.put(AppConstants.MPIN_KEY, mpin);
                // paymentListener is this activity, set in onCreate.
                RechargeRequester.getInstance(context).sendRecharge(paymentListener, AppConstants.MY_APP_URL, params);

            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(getString(R.string.network_conn));
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG + "  oRC");
            ErrorLogger.logException(e);
        }
    }



    // Accessors used by the confirmation and MPIN dialogs' listeners.
    public static String getOperatorCode(UtilityActivity activity) {
        // The value comes from the launch intent and does not change after onCreate.
        return activity.operatorCode;
    }

    /**
     * Null for codes outside the landline group, since onCreate binds the field only there.
     */
    public static EditText getLandlineInput(UtilityActivity activity) {
        return activity.landlineInput;
    }

    /**
     * Bound only for the landline group, like the landline field.
     */
    public static TextView getNotes(UtilityActivity activity) {
        return activity.notesText;
    }

    /**
     * Bound only for the landline code that also shows the account number field; null otherwise.
     */
    public static EditText getAccountNumberInput(UtilityActivity activity) {
        return activity.accountNumberInput;
    }

    /**
     * Bound for the directly paid account code and for the fetch group; null otherwise.
     */
    public static EditText getAccountNumberIdInput(UtilityActivity activity) {
        return activity.accountNumberIdInput;
    }

    /**
     * Bound for the fourteen codes in the customer number branch of onCreate; null otherwise.
     */
    public static EditText getCustomerNumberInput(UtilityActivity activity) {
        return activity.customerNumberInput;
    }

    public static EditText getCustomerCodeInput(UtilityActivity activity) {
        return activity.customerCodeInput;
    }

    public static EditText getCustomerNameInput(UtilityActivity activity) {
        return activity.customerNameInput;
    }

    /**
     * Bound only for the mobile-and-name code.
     */
    public static EditText getMobileInput(UtilityActivity activity) {
        return activity.mobileNoInput;
    }

    /**
     * Bound only for the mobile-and-name code, like the mobile field.
     */
    public static EditText getNameInput(UtilityActivity activity) {
        return activity.nameInput;
    }

    /**
     * Always bound by onCreate, whatever the code.
     */
    public static EditText getAmountInput(UtilityActivity activity) {
        return activity.amountInput;
    }

    public static void openMpinDialog(UtilityActivity activity) {
        // Opens a fresh MPIN dialog on each call.
        activity.showMpinDialog();
    }

    public static void payBillFrom(UtilityActivity activity, String stdCode, String landlineNumber, String accountNumber, String accountNumberId, String customerCode, String customerName, String mobileNumber, String name, String customerNumber, String amount, String opcode, String mpin) {
        // Forwards all twelve arguments in the same order; opcode must be non-null because payBill
        // calls equals on it, while arguments the chosen branch does not join are never read.
        activity.payBill(stdCode, landlineNumber, accountNumber, accountNumberId, customerCode, customerName, mobileNumber, name, customerNumber, amount, opcode, mpin);
    }
}
