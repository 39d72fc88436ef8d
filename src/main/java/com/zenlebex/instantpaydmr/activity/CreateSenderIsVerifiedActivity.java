/*
 * Verifies a sender by submitting the mobile number and an OTP to the server. onCreate sets up the
 * dialog, the session and the two fields that the other methods depend on. The add button runs
 * validateMobile, then validateOtp. If both pass, submitVerification posts a '~'-joined message
 * carrying the current account id, the mobile number and the OTP. onResult hides the progress
 * dialog and shows a dialog chosen by the response code. If submitting throws, the catch hides the
 * progress dialog and shows a toast instead.
 */
package com.zenlebex.instantpaydmr.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlebex.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiClient;
import android.support.v7.app.AppCompatDelegate;
import unnamed.AppConstants;
import unnamed.AppDataStore;
import unnamed.BaseActivity;
import unnamed.ErrorLogger;
import unnamed.NetworkUtils;
import unnamed.ResponseListener;
import unnamed.BackClickListener;
import unnamed.SenderValSuccessListener;
import unnamed.SessionPrefs;
import unnamed.SweetAlertDialog;

/**
 * As a ResponseListener, the activity receives the server reply in onResult.
 */
public class CreateSenderIsVerifiedActivity extends BaseActivity implements View.OnClickListener, ResponseListener
{

    public static final String TAG = "CreateSenderIsVerifiedActivity";

    public Toolbar toolbar;

    public Context context;
    public ResponseListener responseListener;


    public CoordinatorLayout coordinatorLayout;
    /**
     * Each input has the error label of the same position in the following list. Only the button
     * click validates them, because no text watchers are attached.
     */
    public EditText mobileInput,otpInput;
    public TextView mobileError, otpError;

    public SessionPrefs session;
    /**
     * Created in onCreate and read by showProgress and hideProgress, so neither may run before
     * onCreate.
     */
    public ProgressDialog progressDialog;



    static {
        // Runs once at class load, before any instance exists, to let AppCompat inflate vector
        // drawables from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    /**
     * Shows the progress dialog if it is not already showing
     */
    public final void showProgress(){
        if(!progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    /**
     * Dismisses Progress if is showing
     */
    public final void hideProgress(){
        if(progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }


    @Override
    public void onClick(View view) {
        try{
            // Only R.id.btn_add is handled. Other ids do nothing.
            switch (view.getId()) {

                case R.id.btn_add:
                    try
                    {
                        // The mobile check runs first. If it fails, the OTP check is skipped, so
                        // only one error is shown and focused at a time.
                        if ((validateMobile()) && (validateOtp()) )
                        {
                            String mobile=mobileInput.getText().toString().trim();
                            String otp=otpInput.getText().toString().trim();
                            submitVerification(mobile,otp);
                        }
                    }catch (Exception e)
                    {
                        // This inner catch prints but does not call ErrorLogger, so exceptions
                        // from here never reach the outer catch.
                        e.printStackTrace();
                    }
                    break;

            }
        }catch (Exception e)
        {
            e.printStackTrace();
            ErrorLogger.log(e);
        }

    }







    /**
     * Sets up the toolbar and the verification form fields
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The keyboard stays hidden on entry until focusView switches it to always visible after a
        // failed check.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_senderval);


        context =this;
        responseListener = this;
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so only onResult hides it once a request is sent, or submitVerification
        // when sending fails.
        progressDialog.setCancelable(false);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        session = new SessionPrefs(getApplicationContext());

        toolbar.setTitle(AppConstants.SENDER_VALIDATION_TITLE);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha ));
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);

        mobileInput = (EditText) findViewById(R.id.input_mobile);
        // The mobile field is prefilled from the stored customer, so the session must already
        // exist at this point.
        mobileInput.setText(session.getCustomer());
        mobileError = (TextView) findViewById(R.id.errorinputMobile);

        otpInput = (EditText) findViewById(R.id.input_otp);
        otpError = (TextView) findViewById(R.id.errorinputotp);

        // The only click target. No text watchers are added, so the error labels update only on
        // submit.
        findViewById(R.id.btn_add).setOnClickListener(this);


    }

    /**
     * Validates User's OTP
     */
    public final boolean validateOtp() {


        try{
            String otp = otpInput.getText().toString().trim();

            // Any non-blank OTP passes. Length and content are not checked here.
            if (otp.length() < 1) {
                otpError.setText(getString(R.string.err_msg_otp));
                otpError.setVisibility(View.VISIBLE);
                focusView(otpInput);
                return false;
            } else {
                otpError.setVisibility(View.GONE);
            }

            return true;


        }catch (Exception e)
        {
            e.printStackTrace();
            ErrorLogger.log(e);
        }



        // Reached only if an exception is caught, which is treated as invalid.
        return false;
    }


    /**
     * Validates User's mobile number.
     * value should:
     * 1) Not be empty
     * 2) Not be less than 10 characters
     */
    public final boolean validateMobile() {


        try{
            String mobile = mobileInput.getText().toString().trim();

            // Empty input fails with one message, and one to nine characters fail with another.
            // For example, a six-character value fails the second check, while ten or more
            // characters pass.
            if (mobile.length() < 1) {
                mobileError.setText(getString(R.string.error_Sender_Mobile_Number));
                mobileError.setVisibility(View.VISIBLE);
                focusView(mobileInput);
                return false;
            } else if (mobile.length() <= 9) {
                mobileError.setText(getString(R.string.error_Sender_Mobile_Numberp));
                mobileError.setVisibility(View.VISIBLE);
                focusView(mobileInput);
                return false;
            } else {
                mobileError.setVisibility(View.GONE);
            }

            return true;


        }catch (Exception e)
        {
            e.printStackTrace();
            ErrorLogger.log(e);
        }



        return false;
    }

    /**
     * Requests focus for the view and shows the soft keyboard when it gets it
     * @param view the view to focus
     */
    public final void focusView(View view) {
        // If the view refuses focus, the keyboard mode is left unchanged.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Sends the sender verification request with the entered OTP
     *
     */
    public final void submitVerification(final String mobile,final String otp)
    {

        try{



            // When offline, a warning dialog is shown and no request or progress dialog is
            // started.
            if(NetworkUtils.Connectivity.isConnected(context)){
                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                // Shown before posting. The dialog cannot be cancelled, so taps are blocked until
                // onResult or the catch below hides it.
                showProgress();

                // The body is the action constant, then the account id, mobile and OTP, each after
                // "~". For example, account 42, mobile 9876543210 and OTP 1234 give
                // SENDER_VAL_ACTION~42~9876543210~1234.
                String messageBody = AppConstants.SENDER_VAL_ACTION
                        + "~" + AppDataStore.currentUser.getAccountId()
                        + "~" + mobile
                        + "~" + otp;

                Map<String, String> params = new HashMap<>();
                // The username goes under FROM_KEY and the joined body under MESSAGE_KEY.
                params.put(AppConstants.FROM_KEY, session.getUsername());
                params.put(AppConstants.MESSAGE_KEY, messageBody);

                ApiClient apiClient = ApiClient.getInstance(getApplicationContext());
                // The result arrives through onResult, which dismisses the progress dialog.
                apiClient.post(responseListener,AppConstants.DMR_URL, params);
            }else{
                SweetAlertDialog offlineDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                offlineDialog.setTitleText(getString(R.string.oops));
                offlineDialog.setContentText(getString(R.string.network_conn));
                offlineDialog.show();
            }


        }catch (Exception e)
        {
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            e.printStackTrace();
            // The failure may come before or after showProgress. hideProgress checks isShowing, so
            // it only dismisses a dialog that is actually up.
            hideProgress();
            // Shows a short toast so the user sees that the request was not sent.
            Toast.makeText(context, getString(R.string.something_try), Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Handles the server response by its code and shows the matching dialog.
     *
     * @param code     response code
     * @param response response message
     */
    @Override
    public void onResult(String code, String response) {
        try {
            // Dismissed first, so every response code leaves the form usable again.
            hideProgress();
            // On success, no fields are cleared. The dialog appends " Id : " and the current
            // account id to the server text.
            if (code.equals("TXN")) {

                SweetAlertDialog successDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                successDialog.setTitleText(context.getResources().getString(R.string.success));
                successDialog.setContentText(response+" Id : "+AppDataStore.currentUser.getAccountId());
                successDialog.setConfirmText(context.getResources().getString(R.string.ok));
                // The confirm action is handed to SenderValSuccessListener, which is given this
                // activity.
                successDialog.setConfirmListener(new SenderValSuccessListener(this));
                successDialog.show();
            } else if(code.equals("ERR")) {
                // "ERR" uses the error style, while "ERROR" and unknown codes use the warning
                // style. All three show the server's response text.
                SweetAlertDialog errorDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                errorDialog.setTitleText(getString(R.string.oops));
                errorDialog.setContentText(response);
                errorDialog.show();
            }else if(code.equals("ERROR")) {
                SweetAlertDialog errorDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                errorDialog.setTitleText(getString(R.string.oops));
                errorDialog.setContentText(response);
                errorDialog.show();
            }else {
                SweetAlertDialog errorDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                errorDialog.setTitleText(getString(R.string.oops));
                // Unknown codes here still display the server response itself, not a generic
                // message.
                errorDialog.setContentText(response);
                errorDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(e);
        }
    }
}
