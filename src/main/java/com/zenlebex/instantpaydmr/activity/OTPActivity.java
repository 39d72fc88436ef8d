/*
 * Takes an OTP and sends it to DMR_URL along with the session id and a beneficiary id from the
 * intent; the resend button asks for a new code. onCreate reads the flow selector and the
 * beneficiary id from the extras and shows the sender name and remaining limit from SessionPrefs.
 * Each request shows a progress dialog that cannot be cancelled and passes this activity as the
 * listener. Replies therefore arrive in onResult, which closes the dialog and shows a success or
 * warning dialog. Pressing back opens TabsActivity and finishes this screen.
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
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlebex.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.ApiRequestManager;
import android.support.v7.app.AppCompatDelegate;
import unnamed.AppConstants;
import unnamed.BackClickListener;
import unnamed.BaseActivity;
import unnamed.ErrorLogger;
import unnamed.NetworkUtils;
import unnamed.OtpDismissListener;
import unnamed.OtpRequestService;
import unnamed.OtpVerifyService;
import unnamed.ResponseListener;
import unnamed.SessionPrefs;
import unnamed.SweetAlertDialog;

/**
 * OTP entry screen with two flows chosen by transactionType. "RS" confirms and resends through the
 * DELETE_BENEFICIARY actions, and any other value uses REGISTER_BENEFICIARY_ACTION and
 * ADD_BENEFICIARY_REOTP_ACTION.
 */
public class OTPActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    /* Defining Tag for logs */
    public static final String TAG = OTPActivity.class.getSimpleName();

    static {
        // Runs once when the class loads, so AppCompat views here can use vector drawables from
        // resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /* Defining Activity Objects */
    public Context context;
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public ResponseListener apiListener;
    public ProgressDialog progressDialog;

    /* Defining Input and TextViews */
    public EditText otpInput;
    public TextView errorInputOtp;
    public TextView backButton;
    public TextView resendButton;
    public TextView senderNameText;
    public TextView limitText;

    /* Defining ImageViews */
    public ImageView genderImage;

    /* Defining Global Variables */
    public String transactionType = "";
    public String beneficiaryId = "";

    /* Defining Class Objects */
    public SessionPrefs session;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_otp);
        context = this;
        apiListener = this;
        session = new SessionPrefs(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        // Because the dialog cannot be cancelled, it stays until dismissProgress in onResult
        // closes it.
        progressDialog.setCancelable(false);

        /* SetUp Designers */
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        backButton = (TextView) findViewById(R.id.back);
        backButton.setOnClickListener(new BackClickListener(this));

        genderImage = (ImageView) findViewById(R.id.gender);

        senderNameText = (TextView) findViewById(R.id.sendername);
        limitText = (TextView) findViewById(R.id.limit);

        otpInput = (EditText) findViewById(R.id.input_otp);
        errorInputOtp = (TextView) findViewById(R.id.errorinputOTP);
        resendButton = (TextView) findViewById(R.id.re_otc);

        try {

            /* Fetching Extra Information from the Previous Activity */
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // The flow selector is read from the REMITTER_ID_KEY extra. If either extra is not
                // a String, the cast throws and the catch only prints it, so the screen still
                // opens with whatever had been set before.
                transactionType = (String) extras.get(AppConstants.REMITTER_ID_KEY);
                beneficiaryId = (String) extras.get(AppConstants.BENEFICIARY_ID_KEY);
            }
            senderNameText.setText(session.getName());
            // A remaining limit of 2500 shows as "Available Limit ₹ 2500.0", because the value
            // goes through Double.toString.
            limitText.setText("Available Limit \u20B9 " + Double.valueOf(session.getRemainingLimit()).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        /* Register Listeners */
        findViewById(R.id.btn_otc).setOnClickListener(this);
        findViewById(R.id.re_otc).setOnClickListener(this);
        otpInput.addTextChangedListener(new OtpInputWatcher(otpInput));
    }

    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.btn_otc: {
                    if (validateOtpField()) {
                        // Both branches use OtpVerifyService and DMR_URL. They differ only in the
                        // action at the head of the message.
                        if (transactionType.equals("RS")) {
                            confirmOtp(otpInput.getText().toString().trim());
                        } else {
                            verifyOtp(otpInput.getText().toString().trim());
                        }

                    }
                    break;
                }
                case R.id.re_otc: {
                    if (transactionType.equals("RS")) {
                        // resendOtpForSender takes the id from the session itself and puts its
                        // second argument, here beneficiaryId, last in the message.
                        resendOtpForSender(session.getId(), beneficiaryId);
                    } else {
                        resendOtp();
                    }

                    // The field is cleared even when no resend was sent because the device was
                    // offline.
                    otpInput.setText("");
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
        }
    }

    /**
     * Validation runs in afterTextChanged, so it sees the edited text. Setting the field to ""
     * after a resend or a TXN reply takes the empty branch and hides the error.
     */
    private class OtpInputWatcher implements TextWatcher {

        public View view;

        public OtpInputWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            try {
                switch (view.getId()) {
                    case R.id.input_otp: {
                        if (!otpInput.getText().toString().trim().isEmpty()) {
                            validateOtpField();
                        } else {
                            errorInputOtp.setVisibility(View.GONE);
                        }
                        break;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
                ErrorLogger.log(e);
            }
        }
    }

    /**
     * Requires only that the trimmed OTP is not empty. No length or digit rule is applied, so "1"
     * passes.
     */
    public final boolean validateOtpField() {
        try {
            if (otpInput.getText().toString().trim().length() < 1) {
                errorInputOtp.setText(getString(R.string.err_msg_rbl_otp));
                errorInputOtp.setVisibility(View.VISIBLE);
                focusView(otpInput);
                return false;
            } else {
                errorInputOtp.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            return false;
        }


    }

    /**
     * Switches to an always-visible keyboard only if the view actually took focus.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The message is REGISTER_BENEFICIARY_ACTION~session id~beneficiaryId~otp, so id 42, beneficiary 7
     * and OTP 123456 give REGISTER_BENEFICIARY_ACTION + "~42~7~123456". Fields are separated only
     * by "~", so none of them may contain it.
     */
    public final void verifyOtp(String otp) {
        try {
            if (NetworkUtils.Connectivity.isConnected(context)) {

                /* Showing Progress Dialog */
                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                showProgress();

                String message = AppConstants.REGISTER_BENEFICIARY_ACTION + "~" + session.getId() + "~" + beneficiaryId + "~" + otp;
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.FROM_KEY, session.getUsername());
                params.put(AppConstants.MESSAGE_KEY, message);

                /* Instantiating API Service to Send Request */
                OtpVerifyService.getInstance(context).sendRequest(apiListener, AppConstants.DMR_URL, params);
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(getString(R.string.network_conn));
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
        }
    }

    /**
     * Same layout as verifyOtp without the OTP: ADD_BENEFICIARY_REOTP_ACTION~session
     * id~beneficiaryId.
     */
    public final void resendOtp() {
        try {
            if (NetworkUtils.Connectivity.isConnected(context)) {

                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                showProgress();

                String message = AppConstants.ADD_BENEFICIARY_REOTP_ACTION + "~" + session.getId() + "~" + beneficiaryId;
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.FROM_KEY, session.getUsername());
                params.put(AppConstants.MESSAGE_KEY, message);

                /* Instantiating API Service to Send Request */
                OtpRequestService.getInstance(context).sendRequest(apiListener, AppConstants.DMR_URL, params);
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(getString(R.string.network_conn));
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
        }
    }

    /**
     * The message is DELETE_BENEFICIARY_REQ_ACTION~session id~second argument. It goes through
     * ApiRequestManager, not OtpRequestService.
     */
    public final void resendOtpForSender(String senderId, String beneficiaryId) {
        try {
            if (NetworkUtils.Connectivity.isConnected(context)) {

                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                showProgress();
                String message = AppConstants.DELETE_BENEFICIARY_REQ_ACTION + "~" + session.getId() + "~" + beneficiaryId;
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.FROM_KEY, session.getUsername());
                params.put(AppConstants.MESSAGE_KEY, message);

                /* Instantiating API Service to Send Request */
                ApiRequestManager.getInstance(context).sendRequest(apiListener, AppConstants.DMR_URL, params);
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(context.getString(R.string.oops));
                dialog.setContentText(context.getString(R.string.network_conn));
                dialog.show();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
        }
    }

    /**
     * Builds DELETE_BENEFICIARY_ACTION~session id~beneficiaryId~otp, so id 15, beneficiary 3 and
     * OTP 4321 become DELETE_BENEFICIARY_ACTION + "~15~3~4321". It uses the same service and URL
     * as verifyOtp.
     */
    public final void confirmOtp(String otp) {
        try {
            if (NetworkUtils.Connectivity.isConnected(context)) {

                /* Showing Progress Dialog */
                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                showProgress();

                String message = AppConstants.DELETE_BENEFICIARY_ACTION + "~" + session.getId() + "~" + beneficiaryId + "~" + otp;
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.FROM_KEY, session.getUsername());
                params.put(AppConstants.MESSAGE_KEY, message);

                /* Instantiating API Service to Send Request */
                OtpVerifyService.getInstance(context).sendRequest(apiListener, AppConstants.DMR_URL, params);
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(getString(R.string.network_conn));
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
        }
    }

    /**
     * Skips show when the dialog is already visible, so two requests in a row still leave a single
     * dialog on screen.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    public final void dismissProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }


    @Override
    public void onResult(String result, String message) {

        // dismissProgress comes first, so the dialog closes whichever code arrives. A null result
        // then throws inside the try and is only logged.
        try {
            /* Hiding Progress */
            dismissProgress();

            if (result.equals("TXN")) {
                // A TXN reply clears the OTP field, and its OK button gets an OtpDismissListener
                // built with this activity. SEND gets a plain success dialog with no listener.
                otpInput.setText("");

                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                dialog.setTitleText(context.getResources().getString(R.string.good));
                dialog.setContentText(message);
                dialog.setConfirmText(context.getResources().getString(R.string.ok));
                dialog.setConfirmListener(new OtpDismissListener(this));
                dialog.show();

            } else if (result.equals("SEND")) {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                dialog.setTitleText(getString(R.string.success));
                dialog.setContentText(message);
                dialog.show();
            } else if (result.equals("ERR")) {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(message);
                dialog.show();
            } else if (result.equals("ERROR")) {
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

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour: instead of returning to whatever opened this
        // screen, it starts TabsActivity and then finishes this activity.
        startActivity(new Intent(context, TabsActivity.class));
        ((Activity) context).finish();
    }

}
