/*
 * Lets the user enter a customer number, checks its length, saves it to SessionPrefs and sends a
 * lookup whose reply decides the next screen. onCreate builds the views, shows both balances from
 * the session and sends a balance request straight away. Every request passes this activity as the
 * ResponseListener, so each reply arrives in onResult(String, String), which first closes the
 * progress dialog. The second onResult, taking a session, is stored in the static
 * AppConstants.moneyTransferListener. It redraws the balances and calls refreshBalance, whose
 * reply again comes back through onResult(String, String). Each method checks connectivity before
 * sending and catches and logs its own exceptions.
 */
package com.zenlebex.instantpaydmr.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlebex.R;

import java.util.HashMap;
import java.util.Map;

import android.support.v7.app.AppCompatDelegate;
import unnamed.AppConstants;
import unnamed.AppDataStore;
import unnamed.BalanceService;
import unnamed.BaseActivity;
import unnamed.CustomerLookupService;
import unnamed.ErrorLogger;
import unnamed.LocalStore;
import unnamed.BackClickListener;
import unnamed.NetworkUtils;
import unnamed.RechargeDetails;
import unnamed.ResponseHandler;
import unnamed.ResponseListener;
import unnamed.SessionPrefs;
import unnamed.SweetAlertDialog;
import unnamed.TransferService;

/**
 * Screen where the customer number is entered and looked up. It shows both session balances and
 * takes replies both as a ResponseListener (onResult(code, message)) and as a ResponseHandler (onResult(session, ...)).
 */
public class MoneyTransferActivity extends BaseActivity implements View.OnClickListener, ResponseListener,ResponseHandler {

    /* Defining Tag for logs */
    public static final String TAG = MoneyTransferActivity.class.getSimpleName();

    static {
        // Runs once when the class loads, before any instance exists, so AppCompat views on this
        // screen can use vector drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /* Defining Activity Objects */
    public Context context;
    /**
     * Shared by lookupCustomer, which shows it, and onResult, which closes it. fetchBalance and
     * refreshBalance never show it.
     */
    public ProgressDialog progressDialog;
    public CoordinatorLayout coordinatorLayout;
    public Toolbar toolbar;
    /**
     * Both this field and resultListener refer to this activity. apiListener is passed to every
     * service request, and resultListener goes into the static field.
     */
    public ResponseListener apiListener;
    public ResponseHandler resultListener;

    /* Defining Class Objects */
    public SessionPrefs session;
    public LocalStore preferences;

    /* Defining EditText */
    public EditText customerNoInput;

    /* Defining TextView */
    public TextView errorText;
    public TextView validateButton;
    public TextView balanceText;
    public TextView marqueeText;
    public TextView balance2Text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Keeps the keyboard down on entry. focusView switches the window to always-visible when
        // validation fails, and nothing switches it back.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        /* Setting Content View of the Activity */
        setContentView(R.layout.activity_money);

        /* Setup Objects */
        context = this;
        apiListener = this;
        resultListener=this;

        // This is a static field, so it points at whichever activity assigned it last, and that
        // activity's onResult is the one reached through it until onDestroy clears it.
        AppConstants.moneyTransferListener=resultListener;
        session = new SessionPrefs(context);
        preferences = new LocalStore(context);
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so the dialog closes only through dismissProgress, which onResult
        // calls first.
        progressDialog.setCancelable(false);

        /* SetUp Designers */
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.MONEY_TRANSFER_TITLE);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        customerNoInput = (EditText) findViewById(R.id.customer_no);
        errorText = (TextView) findViewById(R.id.errorinputcustomerno);
        validateButton = (TextView) findViewById(R.id.validate);

        marqueeText=(TextView)findViewById(R.id.marqueetext);
        marqueeText.setSingleLine(true);
		// The notice from the session is parsed with Html.fromHtml, so markup in it is rendered
		// rather than shown as text.
		marqueeText.setText(Html.fromHtml(session.getNotice()));
        marqueeText.setSelected(true);

        balanceText = (TextView) findViewById(R.id.bal);
        balance2Text = (TextView) findViewById(R.id.bal2);
        // Each balance is turned into a Double and printed with toString, so a stored balance of
        // 1500 shows as the W1 prefix, then the rupee prefix, then "1500.0".
        balanceText.setText(AppConstants.W1_PREFIX + AppConstants.RUPEE_PREFIX + Double.valueOf(session.getLoginBalance()).toString());
        balance2Text.setText(AppConstants.W2_PREFIX + AppConstants.RUPEE_PREFIX + Double.valueOf(session.getLoginBalance2()).toString());

        /* Register Listeners */
        findViewById(R.id.validate).setOnClickListener(this);
        // Validation runs again on each text change, so the error line follows the input as it is
        // typed.
        customerNoInput.addTextChangedListener(new CustomerNoWatcher(customerNoInput));

        // Requested on every create. The "1000" reply in onResult redraws both balances from
        // the session, not from the reply message.
        fetchBalance();


    }

    @Override
    public void onDestroy() {
        // Lets go of the static field while it still points here.
        if (AppConstants.moneyTransferListener == resultListener) {
            AppConstants.moneyTransferListener = null;
        }
        super.onDestroy();
    }

    /**
     * Sends BANKS_ACTION with the username to DMR_URL through BalanceService. No progress dialog
     * is shown. When offline it shows a warning dialog and sends nothing.
     */
    public void fetchBalance() {
        try {
            if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.FROM_KEY, session.getUsername());
                params.put(AppConstants.MESSAGE_KEY, AppConstants.BANKS_ACTION);
                BalanceService.getInstance(getApplicationContext()).sendRequest(apiListener, AppConstants.DMR_URL, params);
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(getString(R.string.network_conn));
                dialog.show();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
        }


    }

    @Override
    public void onRestart() {
        super.onRestart();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onClick(View view) {

        try{
        switch (view.getId()) {
            case R.id.validate: {
                try {
                    // The trimmed number is stored in the session before the lookup is sent. It
                    // stays stored even if the lookup then fails or the device turns out to be
                    // offline.
                    if (isCustomerNumberValid()) {
                        session.setCustomer(customerNoInput.getText().toString().trim());
                        lookupCustomer(customerNoInput.getText().toString().trim());
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                    ErrorLogger.log(TAG);
                    ErrorLogger.log(e);
                }

                break;
            }


        }
        }catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
        }

    }

    /**
     * The isShowing guard lets onResult call this for replies that never opened the dialog, such
     * as the balance replies.
     */
    public final void dismissProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * An empty trimmed input gets err_msg_cust_number, and a length from 1 to 9 gets
     * err_msg_cust_numberp. So "98765" fails with the second message and "9876543210" passes. Only
     * the length is checked, not the characters.
     */
    public final boolean isCustomerNumberValid() {
        try{
        if (customerNoInput.getText().toString().trim().length() < 1) {
            errorText.setText(getString(R.string.err_msg_cust_number));
            errorText.setVisibility(View.VISIBLE);
            focusView(customerNoInput);
            return false;
        } else if (customerNoInput.getText().toString().trim().length() <= 9) {
            errorText.setText(getString(R.string.err_msg_cust_numberp));
            errorText.setVisibility(View.VISIBLE);
            focusView(customerNoInput);
            return false;
        } else {
            errorText.setVisibility(View.GONE);
            return true;
        }
        }
        catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            return false;
        }
    }

    /**
     * The soft-input mode changes only if requestFocus succeeds, so a view that cannot take focus
     * leaves the keyboard hidden.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Keeps the watched view so that onTextChanged can switch on its id. Only customer_no has a
     * case, so other views do nothing.
     */
    private class CustomerNoWatcher implements TextWatcher {

        public View view;

        public CustomerNoWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            switch (view.getId()) {
                case R.id.customer_no: {
                    try{
                    // An emptied field hides the error instead of showing the empty-input message.
                    // That message appears only after a Validate click.
                    if (!customerNoInput.getText().toString().trim().isEmpty()) {
                        isCustomerNumberValid();
                    } else {
                        errorText.setVisibility(View.GONE);
                    }
                    }catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.log(TAG);
                        ErrorLogger.log(e);
                    }
                    break;
                }

            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    /**
     * Builds LOGIN_ACTION~customerId, so customer 9876543210 becomes LOGIN_ACTION + "~9876543210".
     * The request goes to DMR_URL through CustomerLookupService. The progress dialog stays up
     * until the reply reaches onResult.
     */
    public final void lookupCustomer(String customerId) {
        try {
            if (NetworkUtils.Connectivity.isConnected(context)) {

                /* Showing Progress Dialog */
                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                showProgress();

                /* Defining Request Parameters */
                String message = AppConstants.LOGIN_ACTION + "~" +customerId;
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.FROM_KEY, session.getUsername());
                params.put(AppConstants.MESSAGE_KEY, message);

                /* Instantiating API Service to Send Request */
                CustomerLookupService.getInstance(getApplicationContext()).sendRequest(apiListener, AppConstants.DMR_URL, params);
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(getString(R.string.network_conn));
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
     * "RNF" opens sender creation, "1000" redraws the balances, "TXN" picks the next screen by
     * AppDataStore.remitterVerified, and any other code shows the message in an error dialog. This activity
     * is not finished here, so it stays under the screen it opens.
     */
    @Override
    public void onResult(String result, String message) {

        // dismissProgress runs before any code is checked, so the dialog closes even when result
        // is null. In that case the equals call throws and the exception is only logged.
        try {
            /* Hiding Progress */
            dismissProgress();


            if (result.equals("RNF")) {
                // Clearing the field means the screen shows an empty input when the user comes
                // back from sender creation.
                customerNoInput.setText("");

                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                // Casting context to Activity holds because onCreate set context to this activity.
                Intent intent = new Intent(context, CreateSenderActivity.class);
                ((Activity) context).startActivity(intent);
                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else if (result.equals("1000")) {
                balanceText.setText(AppConstants.W1_PREFIX + AppConstants.RUPEE_PREFIX + Double.valueOf(session.getLoginBalance()).toString());
                balance2Text.setText(AppConstants.W2_PREFIX + AppConstants.RUPEE_PREFIX + Double.valueOf(session.getLoginBalance2()).toString());
            }  else if (result.equals("TXN")) {
                // Only the exact string "0" leads to CreateSenderIsVerifiedActivity, and any other
                // value opens TabsActivity. If getValue returns null, the equals call throws, the
                // catch logs it, and no screen opens.
                if (AppDataStore.remitterVerified.getValue().equals("0")) {
                    Intent intent = new Intent(context, CreateSenderIsVerifiedActivity.class);
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                } else {
                    Intent intent = new Intent(context, TabsActivity.class);
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }


            } else if (result.equals("ERR")) {
                // ERR and any code not matched above show the same warning dialog with the server
                // message as its text.
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(message);
                dialog.show();
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(message);
                dialog.show();
            }
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            e.printStackTrace();
        }
    }

    /* ResponseHandler callback method through which the result of the API calls can be retrieved*/
    @Override
    public void onResult(SessionPrefs session,RechargeDetails apiResponse,String resultType, String message) {

        // Touches views, so callers reaching it through AppConstants.moneyTransferListener must
        // call it on the main thread. The other three arguments are not read.
        try{

            // Uses the session passed in and falls back to this activity's own. Either way
            // refreshBalance follows, whatever resultType holds.
            if (session!=null){

                balanceText.setText(AppConstants.W1_PREFIX + AppConstants.RUPEE_PREFIX + Double.valueOf(session.getLoginBalance()).toString());
                balance2Text.setText(AppConstants.W2_PREFIX + AppConstants.RUPEE_PREFIX + Double.valueOf(session.getLoginBalance2()).toString());


            }else{
                balanceText.setText(AppConstants.W1_PREFIX + AppConstants.RUPEE_PREFIX + Double.valueOf(this.session.getLoginBalance()).toString());
                balance2Text.setText(AppConstants.W2_PREFIX + AppConstants.RUPEE_PREFIX + Double.valueOf(this.session.getLoginBalance2()).toString());
            }

            // The refresh reply goes to onResult(String, String), not back into this method, so
            // the method does not call itself again.
            refreshBalance();
        }
        catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
        }
    }

    /**
     * Sends the session auth token as the message, along with the username and password, to
     * MY_APP_URL. No progress dialog is shown, so the dismissProgress at the start of onResult
     * has nothing to close for this reply.
     */
    public final void refreshBalance() {
        try {
            if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {

                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.FROM_KEY, session.getUsername());
                params.put(AppConstants.MESSAGE_KEY, session.getAuthToken());
                // Unlike the other requests here, this one passes the username and password to the
                // service as separate arguments besides the params map.
                TransferService.getInstance(getApplicationContext()).sendRequest(apiListener, session.getUsername(), session.getUserPass(),true, AppConstants.MY_APP_URL, params);
            } else {
                // Uses ERROR_TYPE, while the other offline dialogs in this activity use
                // WARNING_TYPE.
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(getString(R.string.network_conn));
                dialog.show();
            }
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            e.printStackTrace();
        }
    }

}
