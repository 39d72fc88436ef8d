/*
 * Checks three password fields locally, then posts one message through StatusRequester and acts on
 * the code returned to onResult. changePassword stores the new password in a field before sending,
 * because onResult receives only a code and a message and still needs that password to update
 * SessionPrefs on "0". A progress dialog that cannot be cancelled blocks the form from the send
 * until the reply. Code "1" shows the server's message as an error, and any other code shows a
 * warning.
 */
package com.zenlebex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.zenlebex.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppConstants;
import unnamed.BaseActivity;
import unnamed.ErrorLogger;
import unnamed.NetworkUtils;
import unnamed.ResponseListener;
import unnamed.SessionPrefs;
import unnamed.StatusRequester;
import unnamed.SweetAlertDialog;

/**
 * Changes the login password: sends CHANGE_PIN_ACTION with the old and the new password and, once
 * the server accepts it, keeps the new one in the session for the later balance refreshes.
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    /**
     * Tag for ErrorLogger entries from the click handler and the result callback.
     */
    public static final String TAG = ChangePasswordActivity.class.getSimpleName();
    public Context context;
    public Toolbar toolbar;
    public SessionPrefs session;
    public ProgressDialog progressDialog;
    public EditText oldPasswordInput, newPasswordInput, confirmPasswordInput;
    /**
     * Carries the password from changePassword to onResult. It is empty until the first send and
     * is overwritten on every send, including one whose reply is a failure.
     */
    public String newPassword = "";

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens, so it appears only after a field is
        // tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_change_password);
        context = this;
        session = new SessionPrefs(getApplicationContext());
        // Not cancelable, so the form cannot be touched again until onResult dismisses the dialog.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.CHANGE_PASSWORD_TITLE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        oldPasswordInput = findViewById(R.id.input_old_password);
        newPasswordInput = findViewById(R.id.input_new_password);
        confirmPasswordInput = findViewById(R.id.input_confirm_password);
        findViewById(R.id.btn_change_password).setOnClickListener(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public void onClick(View view) {
        try {
            // The old and new passwords are trimmed before sending, matching the trimmed text that
            // validate checked.
            if (view.getId() == R.id.btn_change_password && validate()) {
                changePassword(oldPasswordInput.getText().toString().trim(), newPasswordInput.getText().toString().trim());
            }
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Both passwords must be given and the new one typed twice the same; the server checks the
     * old password and the new one's length.
     */
    public final boolean validate() {
        // Checks run in order and stop at the first failure, so only one field shows an error at a
        // time. For example, an empty old password stops the check before the confirmation is
        // compared.
        if (oldPasswordInput.getText().toString().trim().isEmpty()) {
            oldPasswordInput.setError(getString(R.string.err_msg_password));
            return false;
        }
        if (newPasswordInput.getText().toString().trim().isEmpty()) {
            newPasswordInput.setError(getString(R.string.err_msg_new_password));
            return false;
        }
        // Compares trimmed text, so "abc " and "abc" count as a match.
        if (!newPasswordInput.getText().toString().trim().equals(confirmPasswordInput.getText().toString().trim())) {
            confirmPasswordInput.setError(getString(R.string.err_msg_confirm_password));
            return false;
        }
        return true;
    }

    public final void changePassword(String oldPassword, String password) {
        // Without a connection nothing is sent, and newPassword keeps its earlier value.
        if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {
            newPassword = password;
            progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
            progressDialog.show();
            Map<String, String> params = new HashMap<>();
            params.put(AppConstants.FROM_KEY, session.getUsername());
            // The action, the old password and the new password are joined with "~" into the
            // single MESSAGE_KEY value. The username goes under FROM_KEY.
            params.put(AppConstants.MESSAGE_KEY, AppConstants.CHANGE_PIN_ACTION + "~" + oldPassword + "~" + password);
            StatusRequester.getInstance(getApplicationContext()).sendRequest(this, AppConstants.MY_APP_URL, params);
        } else {
            SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
            alertDialog.setTitleText(getString(R.string.oops));
            alertDialog.setContentText(getString(R.string.network_conn));
            alertDialog.show();
        }
    }

    @Override
    public void onResult(String code, String message) {
        try {
            // Dismisses only while the dialog is showing, so a late reply after it has closed does
            // no harm.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // "0" means accepted. The session password becomes newPassword, and all three fields
            // are cleared so the same form cannot be resent as is.
            if (code.equals("0")) {
                session.setUserPass(newPassword);
                oldPasswordInput.setText("");
                newPasswordInput.setText("");
                confirmPasswordInput.setText("");
                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                alertDialog.setTitleText(getString(R.string.success));
                alertDialog.setContentText(message);
                alertDialog.show();
            } else if (code.equals("1")) {
                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(message);
                alertDialog.show();
            } else {
                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                // An "ERROR" code carries a readable message. Any other unknown code shows the
                // generic server text instead of the raw message.
                alertDialog.setContentText(code.equals("ERROR") ? message : getString(R.string.server));
                alertDialog.show();
            }
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }
    }
}
