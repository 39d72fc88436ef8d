/*
 * Runs a form for adding a user. It collects name, mobile, address, GST, PAN, WhatsApp and email,
 * checks them, asks for an MPIN in a confirm dialog, and sends one tilde-joined message through
 * StatusRequester. Each input has its own FieldWatcher, which re-runs that field's validator as
 * the user types and shows or hides the matching error label. The add button runs a chain of
 * validators, and only if every one passes does it open the MPIN dialog; that dialog's confirm
 * button calls submitUser. submitUser shows the shared progress dialog and sends the request;
 * onResult hides the dialog and picks an alert from the returned code.
 */
package com.zenlebex.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenlebex.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.StatusRequester;
import unnamed.SessionPrefs;
import unnamed.AppConstants;
import unnamed.NetworkUtils;
import unnamed.BaseActivity;
import unnamed.SweetAlertDialog;
import unnamed.ErrorLogger;
import android.support.v7.app.AppCompatDelegate;
import unnamed.ResponseListener;
import unnamed.Validator;

/**
 * The activity is both the click listener for the add button and the ResponseListener passed to
 * StatusRequester, so both paths end in methods of this class.
 */
public class CreateUsersActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    /**
     * Passed to ErrorLogger.log in the catch blocks of the submit, dialog and result paths.
     */
    public static final String TAG = CreateUsersActivity.class.getSimpleName();

    static {

        // A static initializer runs once when the class loads, before any instance inflates a
        // layout, so AppCompat can resolve vector drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public SessionPrefs session;
    /**
     * Shown by submitUser and hidden by onResult, so it spans the whole network round trip.
     */
    public ProgressDialog progressDialog;
    /**
     * Holds this activity and is used wherever a dialog or the connectivity check needs a Context.
     */
    public Context context;
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    /**
     * The validators read these inputs, and so does the confirm button when it builds the request.
     */
    public EditText usernameInput, emailInput, mobileInput, addressInput, gstInput, panInput, whatsappInput;
    /**
     * Each input has one error label: a failed check sets its text and makes it VISIBLE, and a
     * passed check sets it GONE.
     */
    public TextView errorUsername, errorMobile, errorAddress, errorEmail, errorGst, errorPan, errorWhatsapp;
    public ResponseListener listener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The keyboard starts hidden; focusView later switches this window mode to ALWAYS_VISIBLE
        // when a check fails.
        this.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_createusers);
        context = this;
        // StatusRequester delivers its result to onResult on this activity.
        listener = this;
        progressDialog = new ProgressDialog(context);
        // The dialog is not cancelable, so a back press cannot dismiss it while a request is
        // pending.
        progressDialog.setCancelable(false);
        // Supplies the sender username that submitUser puts under FROM_KEY.
        session = new SessionPrefs(getApplicationContext());
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.add_user));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        // The back arrow just finishes the activity, and any typed input is lost.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);

        usernameInput = (EditText) findViewById(R.id.input_username);
        errorUsername = (TextView) findViewById(R.id.errorinputUserName);
        mobileInput = (EditText) findViewById(R.id.input_number);
        errorMobile = (TextView) findViewById(R.id.errorinputMobile);
        addressInput = (EditText) findViewById(R.id.input_address);
        errorAddress = (TextView) findViewById(R.id.errorinputAddress);
        gstInput = (EditText) findViewById(R.id.input_gst);
        errorGst = (TextView) findViewById(R.id.errorinputGST);
        panInput = (EditText) findViewById(R.id.input_pan);
        errorPan = (TextView) findViewById(R.id.errorinputPan);
        whatsappInput = (EditText) findViewById(R.id.input_whatsapp);
        errorWhatsapp = (TextView) findViewById(R.id.errorinputWhatsapp);
        emailInput = (EditText) findViewById(R.id.input_email);
        errorEmail = (TextView) findViewById(R.id.errorinputEmail);

        // Each watcher keeps its own EditText, so the shared afterTextChanged can tell from the
        // view id which field changed.
        usernameInput.addTextChangedListener(new CreateUsersActivity.FieldWatcher(usernameInput));
        mobileInput.addTextChangedListener(new CreateUsersActivity.FieldWatcher(mobileInput));
        addressInput.addTextChangedListener(new CreateUsersActivity.FieldWatcher(addressInput));
        gstInput.addTextChangedListener(new CreateUsersActivity.FieldWatcher(gstInput));
        panInput.addTextChangedListener(new CreateUsersActivity.FieldWatcher(panInput));
        whatsappInput.addTextChangedListener(new CreateUsersActivity.FieldWatcher(whatsappInput));
        emailInput.addTextChangedListener(new CreateUsersActivity.FieldWatcher(emailInput));

        findViewById(R.id.btn_add).setOnClickListener(this);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Always call the superclass so it can restore the view hierarchy
        super.onRestoreInstanceState(savedInstanceState);

    }

    /**
     * Nothing extra is saved here; the base class keeps the state of views that have ids, such as
     * the EditText contents.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        try {
            // Only btn_add is registered with this listener, so every other id falls through to
            // the default branch.
            switch (v.getId()) {
                case R.id.btn_add:
                    try {
                        // Because && short-circuits, checking stops at the first invalid field, so
                        // only that field's error is shown and focused; for example, an empty
                        // username plus a five-digit mobile shows only the username error. GST and
                        // PAN are not part of this chain; they are checked only by their
                        // FieldWatchers while the user types.
                        if (isUsernameValid() && isMobileValid() && isAddressValid() && isWhatsappValid()
                                && isEmailValid()) {
                            showConfirmDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.logException(e);
        }
    }

    /**
     * One instance is attached to each input. The three TextWatcher callbacks all run on every
     * edit, but only afterTextChanged does any work.
     */
    private class FieldWatcher implements TextWatcher {

        public View view;

        public FieldWatcher(View view) {
            this.view = view;
        }

        /**
         * If the trimmed text is empty, the method hides the field's error instead of showing the
         * "required" message, so clearing a field removes its warning. Otherwise it runs the full
         * validator, which may show an error and call focusView on the field already being edited.
         */
        public void afterTextChanged(Editable editable) {
            try {
                switch (view.getId()) {
                    case R.id.input_username:
                        if (!usernameInput.getText().toString().trim().isEmpty()) {
                            isUsernameValid();
                        } else {
                            errorUsername.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_number:
                        if (!mobileInput.getText().toString().trim().isEmpty()) {
                            isMobileValid();
                        } else {
                            errorMobile.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_address:
                        if (!addressInput.getText().toString().trim().isEmpty()) {
                            isAddressValid();
                        } else {
                            errorAddress.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_gst:
                        if (!gstInput.getText().toString().trim().isEmpty()) {
                            isGstValid();
                        } else {
                            errorGst.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_pan:
                        if (!panInput.getText().toString().trim().isEmpty()) {
                            isPanValid();
                        } else {
                            errorPan.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_whatsapp:
                        if (!whatsappInput.getText().toString().trim().isEmpty()) {
                            isWhatsappValid();
                        } else {
                            errorWhatsapp.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_email:
                        if (!emailInput.getText().toString().trim().isEmpty()) {
                            isEmailValid();
                        } else {
                            errorEmail.setVisibility(View.GONE);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                ErrorLogger.logException(e);
            }
        }

        /**
         * Left empty along with onTextChanged; TextWatcher requires all three methods.
         */
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }
    }

    /**
     * The only rule is non-empty after trimming, so "   " fails. The method also returns false
     * when an exception is caught.
     */
    public final boolean isUsernameValid() {
        try {
            String username = usernameInput.getText().toString().trim();
            if (username.length() < 1) {
                errorUsername.setText(getString(R.string.err_msg_usernamep));
                errorUsername.setVisibility(View.VISIBLE);
                focusView(usernameInput);
                return false;
            } else {
                errorUsername.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.logException(e);
        }
        return false;
    }

    /**
     * There are two rules: an empty value gets err_msg_numberp, and a length of 9 or less gets
     * err_v_msg_numberp, so at least 10 characters are needed. For example, "987654321" (9
     * characters) fails and "9876543210" passes. This method checks only the length, not which
     * characters were typed.
     */
    public final boolean isMobileValid() {
        try {
            String mobile = mobileInput.getText().toString().trim();
            if (mobile.length() < 1) {
                errorMobile.setText(getString(R.string.err_msg_numberp));
                errorMobile.setVisibility(View.VISIBLE);
                focusView(mobileInput);
                return false;
            } else if (mobileInput.getText().toString().trim().length() <= 9) {
                errorMobile.setText(getString(R.string.err_v_msg_numberp));
                errorMobile.setVisibility(View.VISIBLE);
                focusView(mobileInput);
                return false;
            } else {
                errorMobile.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.logException(e);
        }
        return false;
    }

    /**
     * The only rule is non-empty after trimming; the address can be any length and contain any
     * characters.
     */
    public final boolean isAddressValid() {
        try {
            String address = addressInput.getText().toString().trim();
            if (address.length() < 1) {
                errorAddress.setText(getString(R.string.err_msg_address));
                errorAddress.setVisibility(View.VISIBLE);
                focusView(addressInput);
                return false;
            } else {
                errorAddress.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.logException(e);
        }
        return false;
    }

    /**
     * The only check is that the trimmed GST text is non-empty; there is no format check here.
     */
    public final boolean isGstValid() {
        try {
            String gst = gstInput.getText().toString().trim();
            if (gst.length() < 1) {
                errorGst.setText(getString(R.string.err_msg_gstno));
                errorGst.setVisibility(View.VISIBLE);
                focusView(gstInput);
                return false;
            } else {
                errorGst.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.logException(e);
        }
        return false;
    }

    /**
     * An empty value gets err_msg_panno; otherwise Validator.isValidPan decides the format, and a
     * rejection gets err_msg_v_panno. Unlike the other validators this one has no try/catch, so an
     * exception goes to the caller; FieldWatcher's catch logs it.
     */
    public final boolean isPanValid() {
        String pan = panInput.getText().toString().trim();
        if (pan.length() < 1) {
            errorPan.setText(getString(R.string.err_msg_panno));
            errorPan.setVisibility(View.VISIBLE);
            focusView(panInput);
            return false;
        } else if (!Validator.isValidPan(panInput.getText().toString().trim())) {
            errorPan.setText(getString(R.string.err_msg_v_panno));
            errorPan.setVisibility(View.VISIBLE);
            focusView(panInput);
            return false;
        } else {
            errorPan.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * Uses the same rules and the same two error strings as isMobileValid: it must be non-empty
     * and longer than 9 characters.
     */
    public final boolean isWhatsappValid() {
        try {
            String whatsapp = whatsappInput.getText().toString().trim();
            if (whatsapp.length() < 1) {
                errorWhatsapp.setText(getString(R.string.err_msg_numberp));
                errorWhatsapp.setVisibility(View.VISIBLE);
                focusView(whatsappInput);
                return false;
            } else if (whatsappInput.getText().toString().trim().length() <= 9) {
                errorWhatsapp.setText(getString(R.string.err_v_msg_numberp));
                errorWhatsapp.setVisibility(View.VISIBLE);
                focusView(whatsappInput);
                return false;
            } else {
                errorWhatsapp.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.logException(e);
        }
        return false;
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public final boolean isEmailValid() {
        try {
            String email = emailInput.getText().toString().trim();
            // An empty value and a malformed value both show err_v_msg_email; there is no separate
            // "required" message for email.
            if (email.isEmpty() || !isValidEmail(email)) {
                errorEmail.setText(getString(R.string.err_v_msg_email));
                errorEmail.setVisibility(View.VISIBLE);
                focusView(emailInput);
                return false;
            } else {
                errorEmail.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.logException(e);
        }
        return false;
    }

    /**
     * requestFocus can return false, for example on a view that cannot take focus, and then the
     * keyboard mode is left alone. Once switched to ALWAYS_VISIBLE the mode stays that way for
     * this window, because nothing in this class sets it back.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * The confirm dialog passes these values already trimmed. The MPIN travels as its own
     * parameter and is not part of the tilde-joined message.
     */
    public final void submitUser(final String username, final String mobile, final String address,
                            final String gst, final String pan, final String whatsapp, final String email, final String mpin) {
        try {
            // Connectivity is checked first, so the progress dialog appears only when a request is
            // actually sent; when offline, a warning alert is shown instead and onResult is never
            // reached.
            if (NetworkUtils.Connectivity.isConnected(context)) {
                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                showProgress();
                // Fields are joined with "~" in the order action, username, mobile, email,
                // address, GST, PAN, WhatsApp, which differs from the parameter order. An empty
                // GST or PAN still leaves an empty slot, e.g. "...~addr~~~9876543210", and a "~"
                // typed in a free-text field becomes a space, so later fields keep their positions.
                String msg = AppConstants.REG_ACTION + "~" + username.replace("~", " ") + "~" + mobile + "~" + email
                        + "~" + address.replace("~", " ") + "~" + gst.replace("~", " ") + "~" + pan.replace("~", " ")
                        + "~" + whatsapp;

                // Three entries are sent: the sender from the session, the joined message, and the
                // MPIN under its own key.
                Map<String, String> params = new HashMap<String, String>();
                params.put(AppConstants.FROM_KEY, session.getUsername());
                params.put(AppConstants.MESSAGE_KEY, msg);
                params.put(AppConstants.MPIN_KEY, mpin);
                // The progress dialog stays up until the response reaches onResult.
                StatusRequester.getInstance(getApplicationContext()).sendRequest(listener, AppConstants.MY_APP_URL, params);
            } else {
                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(getString(R.string.network_conn));
                alertDialog.show();
            }
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Builds a new dialog on every call. It is not cancelable, so only its two buttons close it,
     * and its transparent window background lets the confirm layout's own shape show through.
     */
    public final void showConfirmDialog() {
        try {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            Window window = dialog.getWindow();
            window.setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.confirm);
            // These views belong to the dialog's layout, so they are looked up on the dialog
            // rather than on the activity.
            final EditText mpinInput = (EditText) dialog.findViewById(R.id.input_mpin);
            Button cancel = (Button) dialog.findViewById(R.id.cancel);
            Button confirm = (Button) dialog.findViewById(R.id.btn_submit);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.cancel();
                }
            });
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // There are two rules: empty gets err_msg_mpin, and fewer than 4
                        // characters after trimming gets err_msg_v_mpin. For example, "123" fails
                        // and "1234" passes. Errors appear through setError on the EditText, and
                        // the dialog stays open so the user can correct the value.
                        if (mpinInput.getText().toString().trim().length() < 1) {
                            mpinInput.setError(getString(R.string.err_msg_mpin));

                        } else if (mpinInput.getText().toString().trim().length() < 4) {
                            mpinInput.setError(getString(R.string.err_msg_v_mpin));

                        } else {
                            // The arguments follow submitUser's parameter order (GST and PAN come
                            // before WhatsApp and email), not the order used in the message
                            // string.
                            submitUser(
                                    usernameInput.getText().toString().trim(),
                                    mobileInput.getText().toString().trim(),
                                    addressInput.getText().toString().trim(),
                                    gstInput.getText().toString().trim(),
                                    panInput.getText().toString().trim(),
                                    whatsappInput.getText().toString().trim(),
                                    emailInput.getText().toString().trim(),
                                    mpinInput.getText().toString().trim());
                            // The dialog closes after submitUser returns, whether it sent the
                            // request or showed the offline alert.
                            dialog.cancel();
                        }
                    } catch (Exception e) {
                        ErrorLogger.log(TAG);
                        ErrorLogger.logException(e);
                    }
                }
            });
            dialog.show();
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * The code is compared as a string against "0", "1" and "ERROR" in turn. The two failure codes
     * show the server's message, while any other value gets a generic text.
     */
    @Override
    public void onResult(String code, String message) {
        try {
            hideProgress();
            // If code is null this throws, and the catch below only logs it; the progress dialog has
            // already been hidden by then.
            if (code.equals("0")) {

                // On success the server's message is shown, and username, mobile, address and
                // email are cleared; GST, PAN and WhatsApp keep their text. Each setText("") fires
                // that field's FieldWatcher with empty text, which hides the field's error label.
                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                alertDialog.setTitleText(getString(R.string.success));
                alertDialog.setContentText(message);
                alertDialog.show();
                usernameInput.setText("");
                mobileInput.setText("");
                addressInput.setText("");
                emailInput.setText("");

            } else if (code.equals("1")) {
                // Code "1" shows the server-supplied message in a warning alert.
                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(message);
                alertDialog.show();

            } else if (code.equals("ERROR")) {
                // Code "ERROR" is handled the same way as "1": a warning alert with the message
                // that came back.
                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(message);
                alertDialog.show();

            } else {
                // For any unknown code, the message is ignored and R.string.server is shown
                // instead.
                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(getString(R.string.server));
                alertDialog.show();

            }
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
        }
    }

    /**
     * The isShowing guard makes repeat calls harmless, for example when onResult runs after the
     * dialog is already gone.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The guard stops a second show call while the dialog is already on screen.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }


}
