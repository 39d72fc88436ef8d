/*
 * Sends a transfer of an amount to a mobile number after a number check, an amount check and a PIN
 * dialog whose submit button goes to TransferConfirmListener. submitTransfer builds a
 * tilde-separated command ending in selectedWallet and passes it to StatusRequester. The same
 * activity is the callback for three requesters: StatusRequester for transfers, UserListRequester
 * for the suggestion list, and TransferService for the balance refresh. The suggestion list is
 * requested in onCreate only when auto refresh is on, and the balance refresh starts after a "0"
 * reply. Both wallet balances come from SessionPrefs and are redrawn on a "1000" reply, which also
 * notifies the shared walletUpdater.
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
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenlebex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import android.support.v7.app.AppCompatDelegate;
import unnamed.AppConstants;
import unnamed.AppDataStore;
import unnamed.BackClickListener;
import unnamed.BaseActivity;
import unnamed.DismissClickListener;
import unnamed.ErrorLogger;
import unnamed.NetworkUtils;
import unnamed.ResponseHandler;
import unnamed.ResponseListener;
import unnamed.SessionPrefs;
import unnamed.StatusRequester;
import unnamed.SweetAlertDialog;
import unnamed.TransferConfirmListener;
import unnamed.TransferService;
import unnamed.UserListRequester;
import unnamed.WalletSelectionListener;

/**
 * Transfer form: a target number and amount are validated, an MPIN dialog opens, and the command
 * names the selected wallet. onResult receives replies for transfers, the user list and
 * balance refreshes, and tells them apart by status.
 */
public class PaymentTransferActivity extends BaseActivity implements View.OnClickListener, ResponseListener {


    static {
        // Runs once when the class loads and switches on AppCompat's vector-from-resources support
        // for the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static final String TAG = "PaymentTransferActivity";

    /**
     * Both fields are AutoCompleteTextViews: the number field gets its adapter in showSuggestions,
     * and the amount field gets the fixed amountOptions in onCreate.
     */
    public AutoCompleteTextView numberInput;
    public AutoCompleteTextView amountInput;
    public Context context;
    public TextView numberError, amountError;
    /**
     * Starts empty; onCreate replaces it with the USERNAME_KEY extra, which is null when that
     * extra is absent, and only a non-null value is written into numberInput.
     */
    public String prefilledNumber = "";
    public ResponseListener callback;
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Amount suggestions for amountInput. AutoCompleteTextView starts filtering at two typed
     * characters by default, so "15" offers 1500 and 15000, and "10" offers 10, 100, 1000 and
     * 10000.
     */
    public String[] amountOptions = {"10", "50", "100", "200", "500", "1000", "1500", "2000", "2500", "3000", "3500", "4000", "4500", "5000", "5500", "10000", "15000", "20000", "25000"};
    public SessionPrefs userSession;
    public ProgressDialog progressDialog;
    /**
     * balanceText shows wallet 1 (W1_PREFIX with getLoginBalance) and balanceText2 shows wallet 2
     * (W2_PREFIX with getLoginBalance2); both are written in onCreate and again on a "1000" reply.
     */
    public TextView balanceText, balanceText2;
    public ResponseHandler walletUpdater;

    /**
     * Rebuilt from AppDataStore.userList on each showSuggestions call, so each call replaces the
     * previous list.
     */
    public ArrayList<String> suggestions;
    public RadioGroup walletGroup;
    /**
     * Last field of the transfer command; "Wallet1" until setSelectedWallet stores another value.
     */
    public String selectedWallet = "Wallet1";

    /**
     * Static and taking the activity, so any code holding a reference can set the wallet; the
     * value is stored without any check.
     */
    public static void setSelectedWallet(PaymentTransferActivity activity, String wallet) {
        activity.selectedWallet = wallet;
    }


    /**
     * Builds a new untitled PIN dialog from the confirm layout on each call; back and outside taps
     * do not close it, and its submit button gets TransferConfirmListener with this activity, the
     * PIN field and the dialog.
     */
    public final void showConfirmDialog()
    {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.confirm);
            final EditText mpinInput = (EditText) dialog.findViewById(R.id.input_mpin);
            Button cancel = (Button) dialog.findViewById(R.id.cancel);
            Button submit = (Button) dialog.findViewById(R.id.btn_submit);
            cancel.setOnClickListener(new DismissClickListener(this, dialog));
            submit.setOnClickListener(new TransferConfirmListener(this, mpinInput, dialog));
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
     * Does nothing when the dialog is not visible, so onResult can call it for replies that never
     * showed it, such as the balance refresh.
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
                        // Number first, then amount; the first failure ends the click, so only
                        // that field shows its error and takes focus.
                        if ( !validateNumber() ) {
                            return;
                        }

                        if ( !validateAmount() ) {
                            return;
                        }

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

        // Keeps the keyboard closed on entry until focusField switches the mode after a failed
        // check.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.activity_paymenttransfer);

        context = PaymentTransferActivity.this;
        callback = this;

        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        // Taken from a shared static. onResult calls it on a "1000" reply.
        walletUpdater = AppConstants.mainScreenListener;

        userSession = new SessionPrefs(getApplicationContext());

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.payment_transfer));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);

        balanceText = (TextView) findViewById(R.id.bal);
        balanceText2 = (TextView) findViewById(R.id.bal2);

        // Balances are read from SessionPrefs without any request; only a "1000" reply redraws
        // them.
        balanceText.setText(AppConstants.W1_PREFIX + AppConstants.RUPEE_PREFIX + userSession.getLoginBalance());
        balanceText2.setText(AppConstants.W2_PREFIX + AppConstants.RUPEE_PREFIX + userSession.getLoginBalance2());

        numberInput = (AutoCompleteTextView) findViewById(R.id.input_number);
        numberError = (TextView) findViewById(R.id.errorinputMobile);
        amountInput = (AutoCompleteTextView) findViewById(R.id.input_amount);
        ArrayAdapter<String> amountAdapter = new ArrayAdapter<String>(context,
                android.R.layout.simple_list_item_1, amountOptions);

        amountInput.setAdapter(amountAdapter);
        amountError = (TextView) findViewById(R.id.errorinputAmount);

        // One watcher per field; each switches on its own view's id.
        numberInput.addTextChangedListener(new ValidationWatcher(numberInput));
        amountInput.addTextChangedListener(new ValidationWatcher(amountInput));
        walletGroup = (RadioGroup) findViewById(R.id.radiogroupwallet);
        // The wallet choice goes through WalletSelectionListener; submitTransfer reads
        // selectedWallet only at send time.
        walletGroup.setOnCheckedChangeListener(new WalletSelectionListener(this));

        findViewById(R.id.btn_add).setOnClickListener(this);

        try
        {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null)
            {
                // The cast throws ClassCastException for a non-String extra, which the catch below
                // logs while onCreate carries on.
                prefilledNumber = (String) bundle.get(AppConstants.USERNAME_KEY);
                if (prefilledNumber != null)
                {
                    numberInput.setText(prefilledNumber);
                    // Puts the cursor after the prefilled number so typing continues at the end.
                    numberInput.setSelection(numberInput.getText().length());
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ErrorLogger.log(e);
        }

        // The user list is requested only when the shared autoRefreshEnabled flag is set.
        if(AppConstants.autoRefreshEnabled){
            loadUserList();
        }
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

    /**
     * Asks for the user list with the fixed message "UserList" and no PIN; the progress dialog
     * stays up until onResult hides it.
     */
    public final void loadUserList()
    {
        try
        {
            if (NetworkUtils.Connectivity.isConnected(getApplicationContext()))
            {

                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);

                showProgress();

                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.FROM_KEY, userSession.getUsername());
                params.put(AppConstants.MESSAGE_KEY, "UserList");
                UserListRequester.getInstance(getApplicationContext()).sendRequest(callback, AppConstants.MY_APP_URL, params);
            }
            else
            {
                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(getString(R.string.network_conn));
                alertDialog.show();
            }
        }
        catch (Exception e){
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            e.printStackTrace();

        }
    }

    public final void showSuggestions (){
        try {
            // Called from onResult on status "000". Each entry reads "name ( number )"; for
            // example, user "A" with number "9000000000" shows as "A ( 9000000000 )".
            if(AppDataStore.userList != null && AppDataStore.userList.size() > 0){
                suggestions = new ArrayList<String>();
                for (int i = 0; i < AppDataStore.userList.size(); i++) {
                    suggestions.add(AppDataStore.userList.get(i).getUserName() + " ( " + AppDataStore.userList.get(i).getMobile() + " )");
                }

                ArrayAdapter<String> numberAdapter = new ArrayAdapter<String>(context,
                        android.R.layout.simple_list_item_1, suggestions);

                numberInput.setAdapter(numberAdapter);
            }
            else
            {
                // A null or empty list installs an adapter holding one empty string, which
                // replaces any earlier suggestions.
                String[] defaultSuggestions = { "" };
                ArrayAdapter<String> numberAdapter = new ArrayAdapter<String>(context,
                        android.R.layout.simple_list_item_1, defaultSuggestions);

                numberInput.setAdapter(numberAdapter);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            ErrorLogger.log(e);
        }
    }

    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Requests a fresh balance after a successful transfer. No progress dialog is shown for this
     * call. The message field carries the auth token instead of a command. The reply re-enters
     * onResult through callback.
     */
    public final void refreshBalance()
    {
        try
        {
            if (NetworkUtils.Connectivity.isConnected(getApplicationContext()))
            {
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.FROM_KEY, userSession.getUsername());
                params.put(AppConstants.MESSAGE_KEY, userSession.getAuthToken());

                // Besides the params, the stored username and password and a true flag are passed
                // straight to TransferService.sendRequest.
                TransferService.getInstance(getApplicationContext()).sendRequest(callback, userSession.getUsername(), userSession.getUserPass(), true, AppConstants.MY_APP_URL, params);
            }
            else
            {
                // When there is no connection this branch uses ERROR_TYPE, while the other
                // requests in this class show WARNING_TYPE for the same case.
                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(getString(R.string.network_conn));
                alertDialog.show();

            }
        }
        catch (Exception e)
        {
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            e.printStackTrace();
        }
    }

    /**
     * Validating form
     */

    public final boolean validateAmount()
    {

        try {

            // Only emptiness after trimming is checked; a lone "0" is not rejected here, because
            // the watcher clears it instead.
            if (amountInput.getText().toString().trim().length() < 1) {
                amountError.setText(getString(R.string.err_msg_amount));
                amountError.setVisibility(View.VISIBLE);
                focusField(amountInput);
                return false;
            } else {
                amountError.setVisibility(View.GONE);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
            ErrorLogger.log(TAG + "  validateAmount");
            ErrorLogger.log(e);
            return true;

        }
        return true;
    }

    /**
     * A trimmed entry of 9 characters or fewer fails with err_v_msg_numberp, and 10 or more passes
     * with no upper limit or digit check: "12345" fails, "1234567890" passes. A picked suggestion
     * such as "A ( 9000000000 )" is 16 characters, so it passes as the whole string.
     */
    public final boolean validateNumber()
    {
        try {

            if (numberInput.getText().toString().trim().length() < 1) {
                numberError.setText(getString(R.string.err_msg_numberp));
                numberError.setVisibility(View.VISIBLE);
                focusField(numberInput);
                return false;
            } else {

                if (numberInput.getText().toString().trim().length() <= 9)
                {
                    numberError.setText(getString(R.string.err_v_msg_numberp));
                    numberError.setVisibility(View.VISIBLE);
                    focusField(numberInput);
                    return false;
                }
                else
                {
                    numberError.setVisibility(View.GONE);
                }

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

    public final void focusField(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Gives live feedback: an emptied field hides its error, while any text reruns that field's
     * validator.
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
                    case R.id.input_amount:
                        if (amountInput.getText().toString().trim().isEmpty()) {
                            amountError.setVisibility(View.GONE);
                        } else {
                            validateAmount();
                            // A lone "0" is wiped after validation, and setText("") fires this
                            // watcher again with empty text, which hides the error; "00" or "0.0"
                            // do not equal "0" and stay.
                            if(amountInput.getText().toString().trim().equals("0")) { amountInput.setText(""); }
                        }
                        break;

                    case R.id.input_number:
                        if (numberInput.getText().toString().trim().isEmpty()) {
                            numberError.setVisibility(View.GONE);
                        } else {
                            validateNumber();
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
     * Sends only when connected; offline it shows a warning and the progress dialog stays down.
     * selectedWallet is read now, so the wallet checked at submit time is the one sent.
     */
    public final void submitTransfer(final String number,final String amount, final String mpin)
    {
        try {
            if (NetworkUtils.Connectivity.isConnected(context)) {
                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);

                // Shown before the send and not cancelable, so the form is blocked until
                // onResult hides it.
                showProgress();

                // request fields are joined with '~'
                String cmd = AppConstants.TFR_ACTION + "~" + number + "~" + amount + "~" + selectedWallet;

                // With number "1234567890", amount "500" and the default wallet, the command ends
                // "~1234567890~500~Wallet1".
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.FROM_KEY, userSession.getUsername());
                params.put(AppConstants.MESSAGE_KEY, cmd);
                params.put(AppConstants.MPIN_KEY, mpin);

                // The reply returns to onResult through callback.
                StatusRequester.getInstance(getApplicationContext()).sendRequest(callback, AppConstants.MY_APP_URL, params);
            } else {
                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(getString(R.string.network_conn));
                alertDialog.show();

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
    public void onResult (String status, String message) {
        try
        {
            // Hidden first, whatever the status, so transfer and user-list replies both release
            // the form.
            hideProgress();

            // "0" is success on this screen, while "1" gives a warning with the server's text, the
            // reverse of the deposit screen.
            if (status.equals("0")) {

                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                alertDialog.setTitleText(getString(R.string.success));
                alertDialog.setContentText(message);
                alertDialog.show();

                // Clearing fires both watchers with empty text, which hides both errors, before
                // the balance refresh starts.
                numberInput.setText("");
                amountInput.setText("");
                // The refresh shows no progress dialog, so the success alert stays the only dialog
                // on screen.
                refreshBalance();

            } else if (status.equals("000")) {

                showSuggestions();

            } else if (status.equals("1000")) {

                // Both balances are reread from userSession, not from message.
                balanceText.setText(AppConstants.W1_PREFIX + AppConstants.RUPEE_PREFIX + userSession.getLoginBalance());
                balanceText2.setText(AppConstants.W2_PREFIX + AppConstants.RUPEE_PREFIX + userSession.getLoginBalance2());
                // Passes the session, a null and two empty strings to the listener taken from
                // AppConstants.mainScreenListener in onCreate.
                walletUpdater.onResult(userSession, null, "", "");

            }else if (status.equals("1")) {

                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(message);
                alertDialog.show();
            }
            else if (status.equals("ERROR")) {

                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(message);
                alertDialog.show();
            }
            else
            {
                // Any unmatched status shows the generic server text and drops message.
                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(getString(R.string.server));
                alertDialog.show();
            }
        }
        catch (Exception e)
        {
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
        }
    }
}
