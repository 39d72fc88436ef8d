/*
 * Collects a bank deposit report and checks it in two ways: each field's validator reruns as the
 * user types, and all four rerun in a fixed order when the add button is pressed. Only when all
 * four pass does the PIN dialog from the confirm layout open, with its submit button handed to
 * ConfirmDialogListener. sendRequest joins the four values into one message and passes it, with
 * the session username and the PIN, to StatusRequester. A non-cancelable progress dialog is shown
 * just before that call and hidden at the start of onResult. onResult then shows an alert chosen
 * by the status and clears the form only on "1".
 */
package com.zenlebex.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlebex.R;

import java.util.HashMap;
import java.util.Map;

import android.support.v7.app.AppCompatDelegate;
import unnamed.AppConstants;
import unnamed.BaseActivity;
import unnamed.ConfirmDialogListener;
import unnamed.DismissClickListener;
import unnamed.ErrorLogger;
import unnamed.NetworkUtils;
import unnamed.ResponseListener;
import unnamed.SessionPrefs;
import unnamed.StatusRequester;
import unnamed.SweetAlertDialog;
import unnamed.BackClickListener;

/**
 * Form for reporting a bank deposit. Bank, date, amount and depositor are checked, an MPIN dialog
 * opens, and replies arrive in onResult because callback is this activity.
 */
public class PaymentReqActivity extends BaseActivity implements View.OnClickListener, ResponseListener {


    static {
        // Runs once when the class loads and switches on AppCompat's vector-from-resources support
        // for the whole process, not only for this screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Logged as its own entry ahead of the exception in showConfirmDialog, sendRequest and
     * onResult.
     */
    public static final String TAG = "PaymentReqActivity";


    /**
     * Assigned in onCreate; the validators, the watchers and onResult all read or clear these
     * views.
     */
    public EditText bankInput, amountInput, dateInput, depositorInput;
    public Context context;
    public TextView bankError, amountError, dateError, depositorError;
    /**
     * Set to this activity in onCreate and handed to StatusRequester, which is how the reply
     * reaches onResult.
     */
    public ResponseListener callback;
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public SessionPrefs userSession;
    /**
     * Created once in onCreate and reused for every request; showProgress and hideProgress check
     * isShowing, so repeated calls do not stack dialogs.
     */
    public ProgressDialog progressDialog;


    /**
     * Builds a fresh untitled dialog on each call; with setCancelable(false), back or an outside
     * tap does not close it, so the two buttons wired below are its way out.
     */
    public final void showConfirmDialog()
    {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            // The transparent window background lets the confirm layout draw its own shape instead
            // of the default dialog frame.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.confirm);
            final EditText mpin = (EditText) dialog.findViewById(R.id.input_mpin);
            Button cancel = (Button) dialog.findViewById(R.id.cancel);
            Button submit = (Button) dialog.findViewById(R.id.btn_submit);
            cancel.setOnClickListener(new DismissClickListener(this, dialog));
            // ConfirmDialogListener receives the activity, the PIN field and this dialog; nothing
            // is read from the PIN field here.
            submit.setOnClickListener(new ConfirmDialogListener(this, mpin, dialog));
            dialog.show();
        }
        catch (Exception e)
        {
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            e.printStackTrace();
        }
    }

    /**
     * Does nothing when the dialog is not visible, so onResult can call it for any reply.
     */
    public final void hideProgress()
    {
        if(progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick ( final View v)
    {
        try {
            switch (v.getId()) {
                case R.id.btn_add:
                    try {
                        // Checks run bank, date, amount, depositor and stop at the first failure,
                        // so only that field gets its error and focus, and later fields keep their
                        // current error state; with both bank and date empty, only the bank error
                        // appears.
                        if ( !validateBank() ) {
                            return;
                        }

                        if ( !validateDate() ) {
                            return;
                        }

                        if ( !validateAmount() ) {
                            return;
                        }

                        if ( !validateDepositor() ) {
                            return;
                        }

                        // Reached only when all four validators returned true.
                        showConfirmDialog();

                    } catch ( Exception e )
                    {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ErrorLogger.log(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Keeps the keyboard closed on entry; focusField switches the window to ALWAYS_VISIBLE
        // after the first failed check, and nothing here sets it back.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_paymentreq);

        context = PaymentReqActivity.this;
        callback = this;

        progressDialog = new ProgressDialog(context);
        // Not cancelable, so the user cannot close it; hideProgress, called from onResult,
        // removes it.
        progressDialog.setCancelable(false);

        // Supplies the username sent under FROM_KEY in sendRequest.
        userSession = new SessionPrefs(getApplicationContext());

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.PAYMENT_REQUEST_TITLE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        bankInput = (EditText) findViewById(R.id.input_bank);
        bankError = (TextView) findViewById(R.id.errorinputBankName);
        amountInput = (EditText) findViewById(R.id.input_amt);
        amountError = (TextView) findViewById(R.id.errorinputAmt);
        dateInput = (EditText) findViewById(R.id.input_date);
        dateError = (TextView) findViewById(R.id.errorinputdate);
        depositorInput = (EditText) findViewById(R.id.input_depby);
        depositorError = (TextView) findViewById(R.id.errorinputDepby);

        // One watcher per field; each instance switches on its own view's id, so all four share
        // one class.
        bankInput.addTextChangedListener(new ValidationWatcher(bankInput));
        amountInput.addTextChangedListener(new ValidationWatcher(amountInput));
        dateInput.addTextChangedListener(new ValidationWatcher(dateInput));
        depositorInput.addTextChangedListener(new ValidationWatcher(depositorInput));

        findViewById(R.id.btn_add).setOnClickListener(this);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Validating form
     */

    public final boolean validateAmount() {

        try {
            // Only emptiness after trimming is checked, not the content; if an exception occurs,
            // the catch ends in false.
            if (amountInput.getText().toString().trim().length() < 1) {
                amountError.setText(getString(R.string.err_msg_amt));
                amountError.setVisibility(View.VISIBLE);
                focusField(amountInput);
                return false;
            } else {
                amountError.setVisibility(View.GONE);
            }
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ErrorLogger.log(e);
        }
        return false;
    }

    public final boolean validateBank() {

        try {
            // A trimmed length of 0 shows er_bank and focuses the field; any text hides the error
            // and returns true.
            if (bankInput.getText().toString().trim().length() < 1) {
                bankError.setText(getString(R.string.er_bank));
                bankError.setVisibility(View.VISIBLE);
                focusField(bankInput);
                return false;
            } else {
                bankError.setVisibility(View.GONE);
            }
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ErrorLogger.log(e);
        }
        return false;
    }

    /**
     * Three outcomes: blank gives err_msg_date; a trimmed entry of 9 characters or fewer gives
     * er_date without consulting the validator; 10 or more goes to DateValidator.isValid, and only
     * true hides the error. An 8-character entry fails on length alone, while a 10-character one
     * is decided by the validator. There is no try/catch here, so an exception goes up to the
     * caller's catch.
     */
    public final boolean validateDate()
    {
        if (dateInput.getText().toString().trim().length() < 1) {
            dateError.setText(getString(R.string.err_msg_date));
            dateError.setVisibility(View.VISIBLE);
            focusField(dateInput);
            return false;
        }

        if (dateInput.getText().toString().trim().length() > 9) {
            boolean valid = NetworkUtils.DateValidator.isValid(dateInput.getText().toString().trim());
            if (!valid) {
                dateError.setText(getString(R.string.er_date));
                dateError.setVisibility(View.VISIBLE);
                focusField(dateInput);
                return false;
            } else {
                dateError.setVisibility(View.GONE);
            }
        } else {
            dateError.setText(getString(R.string.er_date));
            dateError.setVisibility(View.VISIBLE);
            focusField(dateInput);
            return false;
        }

        return true;
    }

    public final boolean validateDepositor() {
        try {
            if (depositorInput.getText().toString().trim().length() < 1) {
                depositorError.setText(getString(R.string.er_depby));
                depositorError.setVisibility(View.VISIBLE);
                focusField(depositorInput);
                return false;
            } else {
                depositorError.setVisibility(View.GONE);
            }
            return true;
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ErrorLogger.log(e);
        }
        return false;
    }

    /**
     * The keyboard is forced visible only when the view actually takes focus.
     */
    public final void focusField(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Gives live feedback: an emptied field just hides its error, while any text reruns that
     * field's validator, so the "required" messages appear only on submit.
     */
    private class ValidationWatcher implements TextWatcher {
        public View view;

        public ValidationWatcher(View view) {
            this.view = view;
        }

        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        public void afterTextChanged(Editable editable) {
            try {
                switch (view.getId()) {
                    case R.id.input_bank:
                        if (bankInput.getText().toString().trim().isEmpty()) {
                            bankError.setVisibility(View.GONE);
                        } else {
                            validateBank();
                        }
                        break;

                    case R.id.input_amt:
                        if (amountInput.getText().toString().trim().isEmpty()) {
                            amountError.setVisibility(View.GONE);
                        } else {
                            validateAmount();
                        }
                        break;

                    case R.id.input_date:
                        if (dateInput.getText().toString().trim().isEmpty()) {
                            dateError.setVisibility(View.GONE);
                        } else {
                            validateDate();
                        }
                        break;

                    case R.id.input_depby:
                        if (depositorInput.getText().toString().trim().isEmpty()) {
                            depositorError.setVisibility(View.GONE);
                        } else {
                            validateDepositor();
                        }
                        break;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                ErrorLogger.log(e);
            }
        }
    }

    /**
     * Acts only when NetworkUtils reports a connection; otherwise a warning alert is shown,
     * nothing is sent, and no progress dialog appears. The values are concatenated as given, with
     * no trimming here.
     */
    public final void sendRequest(final String bankName, final String amount, final String depositDate, final String depositor, final String mpin)
    {

        try
        {
            if (NetworkUtils.Connectivity.isConnected(context))
            {
                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                // Shown before the send, and not cancelable, so the form is blocked until
                // onResult hides it.
                showProgress();

                // request fields are joined with '~'
                String message = AppConstants.PAY_UPDATE_ACTION + "~" + bankName + "~" + amount + "~" + depositDate + "~" + depositor;

                Map<String, String> params = new HashMap<String, String>();
                // Three form fields go out: the session username, the composed message and the PIN
                // as entered.
                params.put(AppConstants.FROM_KEY, userSession.getUsername());
                params.put(AppConstants.MESSAGE_KEY, message);
                params.put(AppConstants.MPIN_KEY, mpin);

                // The reply is delivered to onResult through callback.
                StatusRequester.getInstance(getApplicationContext()).sendRequest(callback, AppConstants.MY_APP_URL, params);
            }
            else
            {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(getString(R.string.network_conn));
                dialog.show();
            }
        }
        catch (Exception e)
        {
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            e.printStackTrace();
        }

    }

    @Override
    public void onResult (String status, String result)
    {
        try
        {
            // Hidden before the status is read, so the blocking dialog goes away whatever the
            // reply is.
            hideProgress();

            // "1" is success on this screen. "ERROR" shows result as a warning, and any other
            // status shows the generic server text instead of result. A null status throws here
            // and is only logged by the catch, after the progress dialog is already hidden.
            if (status.equals("1"))
            {

                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                dialog.setTitleText(getString(R.string.success));
                dialog.setContentText(result);
                dialog.show();

                // Clearing each field fires its ValidationWatcher with empty text, which hides
                // that field's error, so the form returns to its starting look.
                bankInput.setText("");
                amountInput.setText("");
                dateInput.setText("");
                depositorInput.setText("");

            }
            else if (status.equals("ERROR"))
            {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(result);
                dialog.show();
            }
            else
            {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(getString(R.string.server));
                dialog.show();
            }
        }
        catch (Exception e)
        {
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
        }
    }
}
