/*
 * Runs the forgot-PIN screen: the user types a user id, and on a valid tap a FORGOT_PIN_ACTION
 * message is sent with that id as the sender. onCreate binds the toolbar, the input and the
 * button; onClick passes the input through validateUser and then submitForgot. submitForgot shows
 * a progress dialog and sends through StatusRequester, with this activity as the listener.
 * onResult closes the dialog and shows a success, error or warning alert depending on the reply
 * code. A text watcher hides the inline error as soon as the input changes.
 */
package com.zenlebex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlebex.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

import unnamed.AppConstants;
import unnamed.BaseActivity;
import unnamed.ErrorLogger;
import unnamed.BackClickListener;
import unnamed.NetworkUtils;
import unnamed.ResponseListener;
import unnamed.SessionPrefs;
import unnamed.StatusRequester;
import unnamed.SweetAlertDialog;

public class ForgotActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
public static final String TAG = ForgotActivity.class.getSimpleName();
    public Context context;
    public Timer timer = new Timer();
    public TextView userIdError;
    public EditText usernameInput;
    public Toolbar toolbar;
    public ResponseListener responseListener;
    public CoordinatorLayout coordinatorLayout;
    public SessionPrefs userSession;
    public ProgressDialog progressDialog;

    /**
     * Static accessors give outside listener classes access to the inline error view and the log
     * tag.
     */
    public static TextView getUserIdError(ForgotActivity activity) {
        return activity.userIdError;
    }

    public static String getTag() {
        return TAG;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        try {
            // Validation runs only for the forgot button; a failing check shows its inline error
            // and nothing is sent.
            if (view.getId() == R.id.btn_forgot && validateUser()) {
                submitForgot();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.logMessage(TAG);
            ErrorLogger.logException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens, even though the layout has a text
        // input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_forgot);
        context = this;
        responseListener = this;
        userSession = new SessionPrefs(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        coordinatorLayout = (CoordinatorLayout)findViewById(R.id.coordinator);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.forgot));
        setSupportActionBar(toolbar);
        //noinspection deprecation
        	  toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        // The toolbar's back arrow goes to BackClickListener, which receives this activity.
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        usernameInput = ((EditText)findViewById(R.id.input_username));
        userIdError = ((TextView)findViewById(R.id.error_userid));
        usernameInput.addTextChangedListener(new ForgotTextWatcher(usernameInput));
        findViewById(R.id.btn_forgot).setOnClickListener(this);
    }

    /**
     * Code "0" gives a success alert with the server message. "1" gives an error-type alert and
     * "ERROR" a warning, both with the server message. Any other code shows the local server-error
     * string. A null code throws after the dialog is dismissed and is only logged.
     */
    @Override
    public void onResult(String response, String message) {
        try {
            dismissProgress();
            if (response.equals("0")) {
                SweetAlertDialog successDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                successDialog.setTitleText(getString(R.string.success));
                successDialog.setContentText(message);
                successDialog.show();
            } else if (response.equals("1")) {
                SweetAlertDialog errorDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                errorDialog.setTitleText(getString(R.string.oops));
                errorDialog.setContentText(message);
                errorDialog.show();
            } else if (response.equals("ERROR")) {
                SweetAlertDialog warningDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                warningDialog.setTitleText(getString(R.string.oops));
                warningDialog.setContentText(message);
                warningDialog.show();
            } else {
                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(getString(R.string.server));
                alertDialog.show();
            }
        } catch (Exception e) {
            ErrorLogger.logMessage(TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }
    }

    public final void dismissProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Sends FORGOT_PIN_ACTION with the trimmed user id as the sender; the reply arrives in
     * onResult. The return after sending keeps the offline alert below for the not-connected
     * case only.
     */
    public final void submitForgot() {
        try {
            if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {
                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                showProgress();
                Map<String, String> params = new HashMap<>();
                // The trimmed user id is sent as the sender field, not the stored session
                // username, because the user is asking for a PIN reset.
                params.put(AppConstants.FROM_KEY, usernameInput.getText().toString().trim());
                params.put(AppConstants.MESSAGE_KEY, AppConstants.FORGOT_PIN_ACTION);
                StatusRequester.getInstance(getApplicationContext()).sendRequest(responseListener, AppConstants.MY_APP_URL, params);
                return;
            }
            SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
            alertDialog.setTitleText(getString(R.string.oops));
            alertDialog.setContentText(getString(R.string.network_conn));
            alertDialog.show();
            return;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.logMessage(TAG);
            ErrorLogger.logException(e);
        }
    }

    /**
     * Needs a trimmed id of at least 10 characters. Empty gives one message and 1 to 9 characters
     * gives another, for example "123456789" fails and "1234567890" passes. Any exception ends in
     * false.
     */
    public final boolean validateUser() {
        try {
            if (usernameInput.getText().toString().trim().length() < 1) {
                userIdError.setText(getString(R.string.err_msg_name));
                userIdError.setVisibility(View.VISIBLE);
                return false;
            }
            if (usernameInput.getText().toString().trim().length() <=9 ) {
                userIdError.setText(getString(R.string.err_v_msg_name));
                userIdError.setVisibility(View.VISIBLE);
                return false;
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.logMessage(TAG);
            ErrorLogger.logException(e);
        }
        return false;
    }

    /**
     * Only afterTextChanged does work here; the other two callbacks are empty.
     */
    private class ForgotTextWatcher  implements TextWatcher {

        private View view;

        private ForgotTextWatcher(View view) {
            this.view = view;
        }


        @Override
        public void afterTextChanged(Editable editable) {
            try {

                switch (view.getId()) {
                    case R.id.input_username:
                        // Any edit hides the error at once. It comes back only when the button is
                        // tapped again and validateUser fails.
                        userIdError.setVisibility(View.GONE);
                        break;
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                ErrorLogger.logMessage(TAG);
                ErrorLogger.logException(ex);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after){}


        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count){}



    }
}
