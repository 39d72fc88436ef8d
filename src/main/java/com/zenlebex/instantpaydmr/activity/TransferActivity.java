/*
 * Takes an amount for one beneficiary whose bank details arrive in the launching Intent, and sends
 * a DMR transfer request together with an MPIN. The transfer button's onClick checks the amount
 * against the sender's remaining limit and opens a confirmation alert. Separate listener classes
 * receive this activity and reach its state through the static accessors, ending in submitTransfer
 * with the entered MPIN. Every request made here reports back to onResult(String, String). On
 * "007" it shows a receipt, reloads beneficiaries and balance, and clears the amount; on "1000" it
 * pushes a refresh to the home and money-transfer screens held from static AppConstants fields.
 */
package com.zenlebex.instantpaydmr.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenlebex.R;

import java.util.HashMap;
import java.util.Map;

import android.support.v7.app.AppCompatDelegate;
import unnamed.AppConstants;
import unnamed.AppState;
import unnamed.DmrTransferRequester;
import unnamed.BaseActivity;
import unnamed.DismissClickListener;
import unnamed.ConfirmTransferListener;
import unnamed.CustomerLookupService;
import unnamed.ErrorLogger;
import unnamed.NetworkUtils;
import unnamed.ResponseHandler;
import unnamed.ResponseListener;
import unnamed.SessionPrefs;
import unnamed.SubmitMpinListener;
import unnamed.SweetAlertDialog;
import unnamed.TransferDialogListener;
import unnamed.TransferModeListener;
import unnamed.TransferService;
import unnamed.TransferToTabsClickListener;

public class TransferActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    /**
     * Passed to ErrorLogger.log in the catch blocks of this class.
     */
    public static final String TAG = "TransferActivity";
    public CoordinatorLayout coordinatorLayout;
    public TextView senderNameView;
    public TextView amountErrorView;
    public EditText amountInput;
    public Context context;
    public TextView bankNameView, accountNameView, accountNumberView, ifscView, limitView, backButton;
    /**
     * This activity itself, passed as the listener to all three request services.
     */
    public ResponseListener callback;
    /**
     * Read once in onCreate from static fields and null-checked before each use.
     */
    public ResponseHandler homeUpdater;
    public ResponseHandler moneyTransferUpdater;
    public SessionPrefs user;
    /**
     * Filled from the Intent extras and left null when there are none. transferMode starts as
     * "IMPS" and changes only through setTransferMode.
     */
    public String beneficiaryId, bankName, accountHolderName, accountNumber,
            beneficiaryMobile, ifscCode, transferMode = "IMPS";
    public RadioGroup transferModeGroup;
    public ProgressDialog progressDialog;
    /**
     * Reset to true after every response that onResult handles without throwing.
     */
    public boolean submitEnabled = true;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    // Accessors used by the listener classes.

    public static String getTransferMode(TransferActivity activity) {
        return activity.transferMode;
    }

    public static void openConfirmDialog(TransferActivity activity) {
        activity.showConfirmDialog();
    }

    public static EditText getAmountInput(TransferActivity activity) {
        return activity.amountInput;
    }

    public static boolean isSubmitEnabled(TransferActivity activity) {
        return activity.submitEnabled;
    }

    public static SessionPrefs getUser(TransferActivity activity) {
        return activity.user;
    }

    public static String getBeneficiaryId(TransferActivity activity) {
        return activity.beneficiaryId;
    }

    public static boolean checkAmount(TransferActivity activity) {
        return activity.validateAmount();
    }

    public static TextView getAmountErrorView(TransferActivity activity) {
        return activity.amountErrorView;
    }

    /**
     * Returns the mode it stored, so a caller can use the value directly.
     */
    public static String setTransferMode(TransferActivity activity, String mode) {
        activity.transferMode = mode;
        return mode;
    }

    /**
     * Returns the value it stored, in the same way as setTransferMode.
     */
    public static boolean setSubmitEnabled(TransferActivity activity, boolean enabled) {
        activity.submitEnabled = enabled;
        return enabled;
    }

    /**
     * Forwards unchanged to submitTransfer, which builds the request from these values.
     */
    public static void startTransfer(TransferActivity activity, String remitterMobile, String mode, String amount, String beneficiaryCode, String mpin) {
        activity.submitTransfer(remitterMobile, mode, amount, beneficiaryCode, mpin);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Opens the keyboard on entry, since the amount field is the main input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        setContentView(R.layout.activity_transfer);

        context = this;

        callback = this;

        // If the home or money-transfer screen later registers a new listener, this activity keeps
        // the older references it read here.
        homeUpdater = AppConstants.mainScreenListener;
        moneyTransferUpdater = AppConstants.moneyTransferListener;

        user = new SessionPrefs(getApplicationContext());

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);

        backButton = (TextView) findViewById(R.id.back);
        backButton.setOnClickListener(new TransferToTabsClickListener(this));

        senderNameView = (TextView) findViewById(R.id.sendername);

        limitView = (TextView) findViewById(R.id.limit);

        amountInput = (EditText) findViewById(R.id.input_amt);

        amountErrorView = (TextView) findViewById(R.id.errorinputAmt);

        bankNameView = (TextView) findViewById(R.id.bankname);

        accountNameView = (TextView) findViewById(R.id.acname);

        accountNumberView = (TextView) findViewById(R.id.acno);

        ifscView = (TextView) findViewById(R.id.ifsc);

        // Unlike the other catch blocks, this one only prints, so a cast failure or a non-numeric
        // limit leaves the remaining labels blank without any ErrorLogger entry.
        try {
            Intent intent = getIntent();

            Bundle bundle = intent.getExtras();

            if (bundle != null) {

                beneficiaryId = (String) bundle.get(AppConstants.BENCODE_KEY);
                // The mobile value is read under ORG_ACK_NO_KEY, and onClick only checks that it
                // is not null.
                beneficiaryMobile = (String) bundle.get(AppConstants.ORG_ACK_NO_KEY);
                bankName = (String) bundle.get(AppConstants.BANK_KEY);
                accountHolderName = (String) bundle.get(AppConstants.ACCOUNT_NAME_KEY);
                accountNumber = (String) bundle.get(AppConstants.ACCOUNT_NO_KEY);
                ifscCode = (String) bundle.get(AppConstants.IFSC_KEY);

                bankNameView.setText(bankName);
                accountNameView.setText(accountHolderName);
                accountNumberView.setText(accountNumber);
                ifscView.setText(ifscCode);
            }

            senderNameView.setText(user.getName());

            limitView.setText("Available Limit \u20B9 " + Double.valueOf(user.getRemainingLimit()).toString());

        } catch (Exception e) {

            e.printStackTrace();
        }

        transferModeGroup = (RadioGroup) findViewById(R.id.radiogroup);
        // TransferModeListener changes transferMode through the static setter when the radio
        // selection changes.
        transferModeGroup.setOnCheckedChangeListener(new TransferModeListener(this));

        // Validates while typing; the watcher clears a lone "0" and hides the error when the field
        // is empty.
        amountInput.addTextChangedListener(new AmountTextWatcher(amountInput));

        View btnTransfer = findViewById(R.id.btn_transfer);

        btnTransfer.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {

        // Starts a new TabsActivity rather than going back to an earlier one, then finishes this
        // screen; the new TabsActivity registers itself again and reloads.
        startActivity(new Intent(context, TabsActivity.class));
        ((Activity) context).finish();
    }

    /**
     * Shows no progress dialog; the reply comes back through onResult like every other request
     * here.
     */
    public final void fetchBalance() {

        try {

            if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {

                Map<String, String> data = new HashMap<>();
                data.put(AppConstants.FROM_KEY, user.getUsername());
                // The message field carries the stored auth token rather than a "~"-joined
                // command.
                data.put(AppConstants.MESSAGE_KEY, user.getAuthToken());

                TransferService.getInstance(getApplicationContext()).sendRequest(
                        callback,
                        user.getUsername(),
                        user.getUserPass(),
                        true,
                        AppConstants.MY_APP_URL,
                        data
                );

            } else {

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

    /**
     * Sends the same LOGIN_ACTION~customer message as TabsActivity.loadBeneficiaries, but shows no
     * progress dialog.
     */
    public final void loadBeneficiaries() {

        try {

            if (NetworkUtils.Connectivity.isConnected(context)) {

                String loginData = AppConstants.LOGIN_ACTION + "~" + user.getCustomer();

                Map<String, String> data = new HashMap<>();
                data.put(AppConstants.FROM_KEY, user.getUsername());
                data.put(AppConstants.MESSAGE_KEY, loginData);

                CustomerLookupService.getInstance(getApplicationContext()).sendRequest(
                        callback,
                        AppConstants.DMR_URL,
                        data
                );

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

    /**
     * Returns false and shows the error for empty input or an amount above the remaining limit.
     * The comparison is strict, so with a limit of "5000", 5000 passes and 6000 fails, showing
     * "Available Limit ₹ 5000". Text that Double.parseDouble rejects ends in the catch and returns
     * false without changing the error view.
     */
    public final boolean validateAmount() {

        try {

            if (amountInput.getText().toString().trim().length() < 1) {

                amountErrorView.setText(getString(R.string.err_msg_amt));
                amountErrorView.setVisibility(View.VISIBLE);
                focusAmountInput(amountInput);

                return false;

            } else if (Double.parseDouble(amountInput.getText().toString().trim()) > Double.parseDouble(user.getRemainingLimit())) {

                amountErrorView.setText("Available Limit \u20B9 " + user.getRemainingLimit());
                amountErrorView.setVisibility(View.VISIBLE);
                focusAmountInput(amountInput);

                return false;

            } else {

                // Hides the error only on success, so the text from the last failure stays in the
                // view but is invisible.
                amountErrorView.setVisibility(View.GONE);
            }

        } catch (Exception e) {

            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);

            return false;
        }

        return true;
    }

    /**
     * Reapplies the visible keyboard mode only when the view actually took focus.
     */
    public final void focusAmountInput(View view) {

        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The request message is "action~remitterMobile~mode~amount~beneficiaryCode" and the beneficiary field is
     * "name~account~ifsc". None of the values may contain "~".
     */
    public final void submitTransfer(String remitterMobile, String mode, String amount, String beneficiaryCode, String mpin) {

        try {

            if (NetworkUtils.Connectivity.isConnected(context)) {

                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);

                // Only the online branch shows progress; onResult hides it.
                showProgress();

                // For example, mode "IMPS" and amount "500" give "action~mobile~IMPS~500~code".
                // Java string concatenation turns null fields into the text "null".
                String transaction = AppConstants.DMR_TRANSACTION_ACTION + "~" + remitterMobile + "~" + mode + "~" + amount + "~" + beneficiaryCode;
                // If the Intent had no extras, this becomes "null~null~null"; onClick's null check
                // on beneficiaryId keeps the button path from reaching here in that case.
                String beneficiaryInfo = accountHolderName + "~" + accountNumber + "~" + ifscCode;

                Map<String, String> data = new HashMap<>();
                data.put(AppConstants.FROM_KEY, user.getUsername());
                data.put(AppConstants.MESSAGE_KEY, transaction);
                data.put(AppConstants.BENEFICIARY_KEY, beneficiaryInfo);
                // The MPIN travels as its own map field, outside the "~"-joined message.
                data.put(AppConstants.MPIN_KEY, mpin);

                DmrTransferRequester.getInstance(context).sendRequest(
                        callback, AppConstants.DMR_URL,
                        data
                );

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

    public final void showProgress() {

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public final void hideProgress() {

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The dialog is not cancelable, so the back key does not close it; its two buttons get
     * listeners that receive the dialog, and the proceed listener also gets the MPIN field.
     */
    public final void showConfirmDialog() {

        try {

            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.confirm);
            final EditText mpinInput = (EditText) dialog.findViewById(R.id.input_mpin);

            Button cancelButton = (Button) dialog.findViewById(R.id.cancel);
            cancelButton.setOnClickListener(new DismissClickListener(this, dialog));

            Button proceedButton = (Button) dialog.findViewById(R.id.btn_submit);
            proceedButton.setOnClickListener(new SubmitMpinListener(this, mpinInput, dialog));

            dialog.show();

        } catch (Exception e) {

            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {

        try {

            switch (v.getId()) {

                case R.id.btn_transfer:

                    try {

                        // validateAmount runs first and shows its own errors. When beneficiaryId
                        // or beneficiaryMobile is null, nothing is shown at all.
                        if (validateAmount() && beneficiaryId != null && beneficiaryMobile != null) {

                            SweetAlertDialog dialog = new SweetAlertDialog(context, 0);
                            dialog.setTitleText(accountNumber);
                            dialog.setContentText(accountHolderName + " ( " + accountNumber + " ) "
                                    + AppConstants.HTML_BREAK + " Amount "
                                    + AppConstants.RUPEE_PREFIX + amountInput.getText().toString().trim());
                            dialog.setCancelText(context.getString(R.string.cancel));
                            dialog.setConfirmText(context.getString(R.string.confirm));
                            dialog.setCancelButtonVisible(true);
                            dialog.setCancelListener(new TransferDialogListener(this));
                            dialog.setConfirmListener(new ConfirmTransferListener(this));
                            dialog.show();
                        }
                    } catch (Exception e) {

                        // This inner catch only prints, so the outer ErrorLogger calls never see
                        // failures from this case.
                        e.printStackTrace();
                    }
                    break;

            }

        } catch (Exception e) {

            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
        }
    }

    @Override
    public void onResult(String resultCode, String message) {

        try {

            // Hidden before branching, so the non-cancelable dialog from submitTransfer always
            // closes, whatever code arrives.
            hideProgress();

            if (resultCode.equals("007")) {

                //Success

                if (AppState.lastTransfer != null) {

                    SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                    dialog.setTitleText(message);
                    dialog.setContentText("Ref no : " + AppState.lastTransfer.getAccountId()
                            + AppConstants.HTML_BREAK + "Name : " + AppState.lastTransfer.getMobile()
                            + AppConstants.HTML_BREAK + "Amount : "
                            + AppConstants.RUPEE_PREFIX + AppState.lastTransfer.getStatus()
                    );
                    dialog.show();

                } else {

                    SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                    dialog.setTitleText(getString(R.string.success));
                    dialog.setContentText(message);
                    dialog.show();
                }

                // Both requests report back here, and each reply takes its own branch of this
                // method.
                loadBeneficiaries();

                fetchBalance();

                // Clearing the field fires the watcher with empty text, which hides the amount
                // error.
                amountInput.setText("");

            } else if (resultCode.equals("TXN")) {

                // Refreshes the labels from the stored session values.
                senderNameView.setText(user.getName());

                limitView.setText("Available Limit \u20B9 " + Double.valueOf(user.getRemainingLimit()).toString());

            } else if (resultCode.equals("1000")) {

                // Both screens get the current session with a null response, so they redraw from
                // the stored values.
                if (homeUpdater != null) {

                    homeUpdater.onResult(user, null, "1", "2");
                }

                if (moneyTransferUpdater != null) {

                    moneyTransferUpdater.onResult(user, null, "1", "2");
                }

            } else if (resultCode.equals("ERR")) {

                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(message);
                dialog.show();

            } else if (resultCode.equals("ERROR")) {

                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(message);
                dialog.show();

            } else {

                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(getString(R.string.server));
                dialog.show();

                // Unknown codes also push the refresh to both screens after the generic alert.
                if (homeUpdater != null) {

                    homeUpdater.onResult(user, null, "1", "2");
                }

                if (moneyTransferUpdater != null) {

                    moneyTransferUpdater.onResult(user, null, "1", "2");
                }
            }

            submitEnabled = true;
            // A throw in any branch above skips this and the reset before it, leaving the button
            // in whatever state the listeners set.
            findViewById(R.id.btn_transfer).setVisibility(View.VISIBLE);

        } catch (Exception e) {

            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
        }
    }

    /**
     * Created only for amountInput, so the id check in onTextChanged matches for the field it
     * watches.
     */
    private class AmountTextWatcher implements TextWatcher {

        public View watchedView;

        public AmountTextWatcher(View watched) {
            watchedView = watched;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            if (watchedView.getId() == R.id.input_amt) {

                try {

                    if (!amountInput.getText().toString().trim().isEmpty()) {

                        // Only the exact text "0" is cleared; "00" or "0.0" go on to
                        // validateAmount and pass it, because zero is within any non-negative
                        // limit. Clearing calls this method again with empty text, and that call
                        // hides the error.
                        if (amountInput.getText().toString().trim().equals("0")) {

                            amountInput.setText("");

                        } else {

                            validateAmount();
                        }
                    } else {

                        amountErrorView.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ErrorLogger.log(TAG);
                    ErrorLogger.logException(e);

                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
