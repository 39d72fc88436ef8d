/*
 * Collects a PAN, mobile number, address and GST value, checks them, and sends them as one
 * "~"-joined message whose reply comes back through onResult. Each field has a FieldWatcher that
 * revalidates it while the user types and hides its error label once it is blank. The submit
 * button runs the checks in a fixed order, address, PAN, number, GST, and stops at the first
 * failure, so only that field gets an error and focus. A success reply clears all four fields, and
 * every other reply shows a warning. The public static helpers expose the fields, error labels and
 * validators to outside code.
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

import unnamed.AppConstants;
import unnamed.BaseActivity;
import unnamed.ErrorLogger;
import unnamed.NetworkUtils;
import unnamed.BackClickListener;
import unnamed.ResponseListener;
import unnamed.SessionPrefs;
import unnamed.StatusRequester;
import unnamed.SweetAlertDialog;
import android.support.v7.app.AppCompatDelegate;
import unnamed.Validator;

/**
 * Acts as its own click listener for the submit button and its own ResponseListener for the
 * request reply.
 */
public class PanActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    /**
     * Passed to ErrorLogger before exceptions in submitPan and onResult.
     */
    public static final String TAG = PanActivity.class.getSimpleName();
    /**
     * Set to this activity in onCreate and handed to the requester, so the reply reaches onResult.
     */
    public ResponseListener callback;
    public ProgressDialog progressDialog;
    public SessionPrefs session;
    public Context context;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Each input pairs with an error label: numberField with errorMobile, panField with errorPan,
     * addressField with errorAddress, gstField with errorGst.
     */
    public EditText numberField, panField, addressField, gstField;
    public TextView errorMobile, errorPan, errorAddress, errorGst;
    public Toolbar toolbar;

    static {
        // Runs once when the class loads, so vector drawables work before any instance is created.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static EditText getNumberField(PanActivity activity) {
        return activity.numberField;
    }

    public static EditText getPanField(PanActivity activity) {
        return activity.panField;
    }

    /**
     * Runs the full validator, so besides returning the boolean it may show the PAN error and move
     * focus.
     */
    public static boolean checkPan(PanActivity activity) {
        return activity.validatePan();
    }

    public static TextView getErrorPan(PanActivity activity) {
        return activity.errorPan;
    }

    /**
     * Same side effects as checkPan, for the mobile number.
     */
    public static boolean checkNumber(PanActivity activity) {
        return activity.validateNumber();
    }

    public static TextView getErrorMobile(PanActivity activity) {
        return activity.errorMobile;
    }

    public static EditText getAddressField(PanActivity activity) {
        return activity.addressField;
    }

    public static boolean checkAddress(PanActivity activity) {
        return activity.validateAddress();
    }

    public static TextView getErrorAddress(PanActivity activity) {
        return activity.errorAddress;
    }

    public static EditText getGstField(PanActivity activity) {
        return activity.gstField;
    }

    public static boolean checkGst(PanActivity activity) {
        return activity.validateGst();
    }

    public static TextView getErrorGst(PanActivity activity) {
        return activity.errorGst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts with the keyboard hidden; focusField switches it to always visible once a check
        // fails.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_pan);
        context = this;
        callback = this;
        progressDialog = new ProgressDialog(context);
        // The user cannot dismiss it, so only hideProgress in onResult removes it.
        progressDialog.setCancelable(false);
        session = new SessionPrefs(getApplicationContext());

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.PAN_CARD_TITLE);
        setupToolbar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        panField = (EditText) findViewById(R.id.input_pan);
        errorPan = (TextView) findViewById(R.id.errorinputPan);

        numberField = (EditText) findViewById(R.id.input_number);
        errorMobile = (TextView) findViewById(R.id.errorinputMobile);

        addressField = (EditText) findViewById(R.id.input_address);
        errorAddress = (TextView) findViewById(R.id.errorinputAddress);

        gstField = (EditText) findViewById(R.id.input_gst);
        errorGst = (TextView) findViewById(R.id.errorinputGST);

        // Each watcher keeps its own field, so afterTextChanged can pick the matching check by
        // view id.
        panField.addTextChangedListener(new FieldWatcher(panField));
        numberField.addTextChangedListener(new FieldWatcher(numberField));
        addressField.addTextChangedListener(new FieldWatcher(addressField));
        gstField.addTextChangedListener(new FieldWatcher(gstField));
        // Only the submit button reports clicks here; onClick ignores any other id.
        findViewById(R.id.btn_add).setOnClickListener(this);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only defers to the superclass; no field of this activity is saved or restored here.
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onClick(View v) {

        try {
            int id = v.getId();
            if (id == R.id.btn_add) {

                try {
                    // Order matters: the first failing check shows its label and takes focus, the
                    // later checks do not run, and their labels keep whatever state they had.
                    if (validateAddress()) {
                        if (validatePan()) {
                            if (validateNumber()) {
                                if (validateGst()) {

                                    // Values are trimmed before sending, the same way the
                                    // validators measure them.
                                    final String pan = panField.getText().toString().trim();
                                    final String number = numberField.getText().toString().trim();
                                    final String address = addressField.getText().toString().trim();
                                    final String gst = gstField.getText().toString().trim();

                                    submitPan(pan, number, address, gst);
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    // Errors here are only printed, while the outer catch also sends them to
                    // ErrorLogger.
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(e);
        }
    }

    /**
     * Passes when the trimmed address has at least one character; otherwise shows the label and
     * focuses the field.
     */
    public final boolean validateAddress() {
        try {
            if (addressField.getText().toString().trim().length() < 1) {
                errorAddress.setText(getString(R.string.hint_panname));
                errorAddress.setVisibility(View.VISIBLE);
                focusField(addressField);
                return false;
            } else {
                errorAddress.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(e);
            return false;
        }
    }

    /**
     * Only length is checked: an empty field gets one message, one to nine characters another,
     * e.g. "98765" fails, and ten or more, e.g. "9876543210", passes.
     */
    public final boolean validateNumber() {
        try {
            if (numberField.getText().toString().trim().length() < 1) {
                errorMobile.setText(getString(R.string.err_msg_numberp));
                errorMobile.setVisibility(View.VISIBLE);
                focusField(numberField);
                return false;
            } else if (numberField.getText().toString().trim().length() <= 9) {
                errorMobile.setText(getString(R.string.err_v_msg_numberp));
                errorMobile.setVisibility(View.VISIBLE);
                focusField(numberField);
                return false;
            } else {
                errorMobile.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(e);
            return false;
        }
    }

    /**
     * Passes when the trimmed GST value is not blank; otherwise shows the label and focuses the
     * field.
     */
    public final boolean validateGst() {
        try {
            if (gstField.getText().toString().trim().length() < 1) {
                errorGst.setText(getString(R.string.hint_new));
                errorGst.setVisibility(View.VISIBLE);
                focusField(gstField);
                return false;
            } else {
                errorGst.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(e);
            return false;
        }
    }

    /**
     * Unlike the other validators it has no try block, so an exception goes to the caller, where
     * onClick and FieldWatcher catch it. Blank input and input that Validator.isValidPan rejects
     * get separate messages.
     */
    public final boolean validatePan() {
        if (panField.getText().toString().trim().length() < 1) {
            errorPan.setText(getString(R.string.err_msg_aadhaar));
            errorPan.setVisibility(View.VISIBLE);
            focusField(panField);
            return false;
        } else if (!Validator.isValidPan(panField.getText().toString().trim())) {
            errorPan.setText(getString(R.string.err_msg_v_aadhaar));
            errorPan.setVisibility(View.VISIBLE);
            focusField(panField);
            return false;
        } else {
            errorPan.setVisibility(View.GONE);
            return true;
        }
    }

    /**
     * The keyboard mode changes only when requestFocus succeeds, and nothing here resets it
     * afterwards.
     */
    public final void focusField(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    public final void submitPan(String pan, String number, String address, String gst) {

        try {
            // Offline, only the alert is shown and the progress dialog never opens, so nothing
            // waits for onResult.
            if (NetworkUtils.Connectivity.isConnected(context)) {

                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                showProgress();

                // Fields are joined with "~" in the order action, pan, address, number, gst, e.g.
                // PAN_ACTION~pan~address~number~gst. A "~" typed in the address or GST becomes a
                // space, so no extra separator is added.
                String message = AppConstants.PAN_ACTION + "~" + pan + "~"
                        + address.replace("~", " ") + "~" + number + "~" + gst.replace("~", " ");
                Map<String, String> parameters = new HashMap<>();
                parameters.put(AppConstants.FROM_KEY, session.getUsername());
                parameters.put(AppConstants.MESSAGE_KEY, message);

                // The reply arrives through callback in onResult, which hides the dialog shown
                // above.
                StatusRequester panRequester = StatusRequester.getInstance(getApplicationContext());
                panRequester.sendRequest(callback, AppConstants.MY_APP_URL, parameters);
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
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

    @Override
    public void onResult(String code, String message) {

        try {
            // Hidden first, so the dialog closes whatever the reply code.
            hideProgress();
            if (code.equals("0")) {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                dialog.setTitleText(getString(R.string.success));
                dialog.setContentText(message);
                dialog.show();
                // Clearing the fields fires each FieldWatcher with blank text, which hides the
                // error labels rather than showing new ones.
                panField.setText("");
                numberField.setText("");
                addressField.setText("");
                gstField.setText("");
            } else if (code.equals("1")) {
                // "1" and "ERROR" show the reply message; any other code apart from "0" shows the
                // generic server string.
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(message);
                dialog.show();
            } else if (code.equals("ERROR")) {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(message);
                dialog.show();
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(getString(R.string.server));
                dialog.show();
            }
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
        }
    }

    public final void hideProgress() {
        // Guarded so a reply arriving with no dialog showing does nothing.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public final void showProgress() {
        // Guarded so repeated submits do not show the dialog twice.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Class defines what to do when user enters data into edit field
     */
    private class FieldWatcher implements TextWatcher {

        /**
         * The field this watcher belongs to; its id selects the branch in afterTextChanged.
         */
        public View view;

        public FieldWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * Non-blank text runs that field's validator, which on failure shows the label and calls
         * focusField; blank text only hides the label, so an emptied field shows no error until
         * the next submit.
         */
        @Override
        public void afterTextChanged(Editable s) {

            try {

                // Each case reads the activity's own field for that id, which holds the same text
                // as the Editable; a view with any other id matches no case.
                switch (view.getId()) {
                    case R.id.input_number:
                        if (!numberField.getText().toString().trim().isEmpty()) {
                            validateNumber();
                        } else {
                            errorMobile.setVisibility(View.GONE);
                        }

                        break;
                    case R.id.input_pan:
                        if (!panField.getText().toString().trim().isEmpty()) {
                            validatePan();
                        } else {
                            errorPan.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_address:
                        if (!addressField.getText().toString().trim().isEmpty()) {
                            validateAddress();
                        } else {
                            errorAddress.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_gst:
                        if (!gstField.getText().toString().trim().isEmpty()) {
                            validateGst();
                        } else {
                            errorGst.setVisibility(View.GONE);
                        }
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
                ErrorLogger.log(e);
            }
        }
    }
}
