/*
 * Runs a two-step lookup for a phone number: the user types or picks a number, requests an OTP
 * through PostRequestManager, then submits the number and OTP through JioCheckRequester. Both
 * requests carry their data in the URL and report back through onResult, which switches on the
 * reply type. It toggles the OTP row, the two buttons and the result card between the first stage
 * (number only) and the second stage (OTP entry). A picked contact goes through
 * checkContactsPermission, a picker started with request code 1, and onActivityResult, which
 * normalises the number into numberField. isNumberValid guards both button clicks and also runs
 * while typing through NumberWatcher. The non-cancelable progress dialog is shown before each
 * request and dismissed at the start of onResult.
 */
package com.zenlebex.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlebex.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import android.support.v7.app.AppCompatDelegate;
import unnamed.AppConstants;
import unnamed.BaseActivity;
import unnamed.ErrorLogger;
import unnamed.NetworkUtils;
import unnamed.PostRequestManager;
import unnamed.JioCheckRequester;
import unnamed.ResponseListener;
import unnamed.SessionPrefs;
import unnamed.SweetAlertDialog;
import unnamed.BackClickListener;

/**
 * Screen for checking Jio plan details of a number via OTP
 */
public class JioDetailsCheckActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
    /**
     * Prefix for the messages this class passes to ErrorLogger.log.
     */
    public static final String TAG = JioDetailsCheckActivity.class.getSimpleName();

    static {
        // Runs once when the class loads, so vector drawables referenced from resources can be
        // inflated on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Views bound in onCreate; every method below that touches them assumes onCreate has already
     * run.
     */
    public EditText numberField;
    public EditText otpField;
    public Toolbar toolbar;
    public ProgressDialog progressDialog;
    public TextView numberError;
    public TextView otpError;
    public LinearLayout otpLayout;

    /**
     * Result card fields; only the SUCCESS branch of onResult writes them.
     */
    public TextView customerNameView;
    public TextView planNameView;
    public TextView planBalanceView;
    public TextView remainingDataView;
    public TextView planValueView;

    public CoordinatorLayout coordinatorLayout;
    public SessionPrefs session;
    /**
     * Set to this in onCreate and handed to both request managers, which is how their replies
     * reach onResult.
     */
    public ResponseListener responseListener;
    public Context context;

    public String gender = "MALE";
    /**
     * Number passed in the launching intent under OP_NAME_KEY and prefilled into numberField;
     * stays empty when the intent has no extras.
     */
    public String planNumber = "";

    /**
     * On API 23 and above, READ_CONTACTS is checked at runtime: when not granted, this shows a
     * toast and returns false without requesting the permission. Below API 23 it returns true. Any
     * exception is logged and yields false.
     */
    public final boolean checkContactsPermission() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                int permission = ContextCompat.checkSelfPermission(context,
                        Manifest.permission.READ_CONTACTS);

                if (permission != PackageManager.PERMISSION_GRANTED) {
                    String message = context.getString(R.string.contact);
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG + "  logincheckPer()");
            ErrorLogger.logException(e);
        }
        // Reached only after an exception was caught above.
        return false;
    }

    /**
     * Method for hiding progress dialog
     */
    public final void hideProgress() {
        // The isShowing guard makes this harmless when no dialog is up.
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Callback method receiving the picked contact
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Code 1 matches the startActivityForResult call in onClick; other request codes are
            // ignored.
            switch (requestCode) {
                case 1:
                    if (resultCode == RESULT_OK) {
                        // The text "null" acts as a marker for "no row read"; it survives when the
                        // cursor is empty.
                        String result = "null";
                        Uri uri = data.getData();
                        // The uri points at one row of the Phone data table, so a null projection
                        // returns all its columns, including Phone.NUMBER.
                        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                        if (cursor.moveToFirst()) {
                            int phoneIdx = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                            result = cursor.getString(phoneIdx);
                        }
                        cursor.close();
                        // Continues only when a number was actually read from the row.
                        if (!result.equals("null") && result != null) {
                            String zero = "0";
                            // Spaces and hyphens are removed, e.g. "+91 98765-43210" becomes
                            // "+919876543210".
                            String number = result.replace(" ", "")
                                    .replace("-", "");

                            // Stripped numbers of 8 characters or fewer are rejected with a toast
                            // showing the number. A length above 8 also keeps the 4-character
                            // substring below in range.
                            if (number.length() > 8) {
                                String prefix1 = number.substring(0, 1);
                                String prefix3 = number.substring(0, 3);
                                String prefix4 = number.substring(0, 4);

                                // Order matters: "+910" must be tested before "+91", or
                                // "+9109876543210" would keep its leading zero as "09876543210".
                                // Traces: "09876543210" gives "9876543210"; "+919876543210" fails
                                // "+910" and matches "+91", giving "9876543210".
                                if (prefix1.equals(zero)) {
                                    numberField.setText(number.substring(1));
                                } else if (prefix4.equals("+910")) {
                                    numberField.setText(number.substring(4));
                                } else if (prefix3.equals("+91")) {
                                    numberField.setText(number.substring(3));
                                } else {
                                    // Any other form, e.g. "9876543210", is used unchanged.
                                    numberField.setText(number);
                                }

                            } else {
                                String message = getString(R.string.err_msg_number_contact) + number;
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            }
                        }
                        break;
                    }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG + "  oAR");
            ErrorLogger.logException(e);
        }
    }

    /**
     * Click event for different views in the layout.
     */
    @Override
    public void onClick(View v) {

        try {

            switch (v.getId()) {

                case R.id.mdi_clipboard_account: {
                    try {
                        // Without the permission nothing is launched; the only feedback is the
                        // toast from checkContactsPermission.
                        if (checkContactsPermission()) {
                            Intent intent = new Intent(
                                    Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI
                            );
                            // The picked row comes back to onActivityResult with request code 1.
                            startActivityForResult(intent, 1);
                            // The field is cleared as soon as the picker opens, so a cancelled
                            // pick leaves it empty. That fires NumberWatcher, which hides any
                            // number error.
                            numberField.setText("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.log(TAG + "  mdi_clipboard_account");
                        ErrorLogger.logException(e);
                    }
                    break;
                }


                case R.id.btn_sendotp:
                    try {

                        // A validation failure returns early with the error shown under the field.
                        // The trimmed number goes into the query string encoded.
                        if (!isNumberValid())
                            return;
                        String requestUrl = AppConstants.ROFFER_URL + AppConstants.OTP_JIO_ACCOUNT_PARAM + Uri.encode(numberField.getText().toString().trim());
                        // Params stay empty; the whole request is in the URL.
                        requestOtp(requestUrl);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    break;

                // btn_add is visible only after a SEND reply with status "1" and records. The
                // number is checked first, and a number failure returns before the OTP is looked
                // at.
                case R.id.btn_add:
                    try {

                        if (!isNumberValid())
                            return;

                        if (!isOtpValid())
                            return;

                        // The URL is the base plus OTP_JIO_CHECK_PARAM, the encoded number,
                        // JIO_OTP_PARAM and the encoded OTP, in that order.
                        String requestUrl = AppConstants.ROFFER_URL + AppConstants.OTP_JIO_CHECK_PARAM
                                + Uri.encode(numberField.getText().toString().trim()) + AppConstants.JIO_OTP_PARAM + Uri.encode(otpField.getText().toString().trim());
                        submitDetails(requestUrl);
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.logException( e);
        }

    }

    /**
     * Method for initializing view elements
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The keyboard stays hidden on open; focusAndShowKeyboard later switches this window to
        // always visible.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_planjiodetails);
        // context must be set before the ProgressDialog and SessionPrefs below are built, and
        // responseListener before any request is sent.
        context = this;
        responseListener = this;
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so the dialog only goes away through hideProgress, which is called only
        // from onResult.
        progressDialog.setCancelable(false);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        session = new SessionPrefs(getApplicationContext());
        toolbar.setTitle(AppConstants.JIO_DETAIL_CHECK_ACTION);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);

        //Getting the prefilled number from activity call
        try {

            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                // Any failure reading the extra, such as a non-String value, is logged by the
                // catch below.
                planNumber = (String) bundle.get(AppConstants.OP_NAME_KEY);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.logException( e);
        }

        numberField = (EditText) findViewById(R.id.input_username);
        numberError = (TextView) findViewById(R.id.errorinputUserName);
        // Text set here does not run validation, because NumberWatcher is attached only at the end
        // of onCreate.
        numberField.setText(planNumber);

        otpLayout = (LinearLayout) findViewById(R.id.otp);
        // In the initial stage only the number field and btn_sendotp are visible. The OTP row,
        // btn_add and the result card appear only through onResult.
        otpLayout.setVisibility(View.GONE);

        otpField = (EditText) findViewById(R.id.input_otp);
        otpError = (TextView) findViewById(R.id.errorinputotp);

        findViewById(R.id.mdi_clipboard_account).setOnClickListener(this);
        findViewById(R.id.btn_sendotp).setOnClickListener(this);
        findViewById(R.id.btn_sendotp).setVisibility(View.VISIBLE);
        findViewById(R.id.btn_add).setOnClickListener(this);
        findViewById(R.id.btn_add).setVisibility(View.GONE);

        findViewById(R.id.card_view).setVisibility(View.GONE);

        customerNameView = (TextView) findViewById(R.id.CustomerName);
        planNameView = (TextView) findViewById(R.id.planname);
        planBalanceView = (TextView) findViewById(R.id.planbal);
        remainingDataView = (TextView) findViewById(R.id.planRemainingData);
        planValueView = (TextView) findViewById(R.id.PlanVal);

        // Attached last, so the prefill above does not raise an error message before the user
        // edits.
        numberField.addTextChangedListener(new JioDetailsCheckActivity.NumberWatcher(numberField));
    }

    /**
     * Method for displaying progress dialog
     */
    public final void showProgress() {
        // The guard keeps a second request from calling show on a dialog that is already showing.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Validate OTP and show error message
     */
    public final boolean isOtpValid() {
        // Only requires a non-blank OTP after trimming; there is no length or digit check. On
        // failure the error is shown and the field is focused. Any exception yields false.
        try {
            if (otpField.getText().toString().trim().length() < 1) {
                otpError.setText(getString(R.string.err_msg_otp));
                otpError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(otpField);
                return false;
            } else {
                otpError.setVisibility(View.GONE);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.logException( e);
        }
        return false;
    }

    /**
     * Validate mobile number and show error message
     */
    public final boolean isNumberValid() {
        // Trimmed length 0 shows err_msg_number, and 1 to 9 shows err_v_msg_number; 10 or more
        // passes. For example, "98765" fails with the second message and "9876543210" passes.
        // Characters are not checked and there is no upper bound. Any exception yields false.
        try {
            if (numberField.getText().toString().trim().length() < 1) {
                numberError.setText(getString(R.string.err_msg_number));
                numberError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(numberField);
                return false;
            } else if (numberField.getText().toString().trim().length() <= 9) {
                numberError.setText(getString(R.string.err_v_msg_number));
                numberError.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(numberField);
                return false;
            }else {
                numberError.setVisibility(View.GONE);
            }

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.logException(e);
        }
        return false;
    }

    /**
     * The soft input mode changes only if focus was actually taken, and it stays in effect for the
     * window until something resets it.
     */
    public final void focusAndShowKeyboard(View view) {
        if (view.requestFocus())
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    /**
     * Method for submitting the OTP check request
     */
    public final void submitDetails(String requestUrl) {
        // This sends the number-and-OTP check through JioCheckRequester. When offline, no request is
        // made and the progress dialog is never shown.
        try {
            if (NetworkUtils.Connectivity.isConnected(context)) {
                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                showProgress();

                // An empty map; number and OTP are already in the URL.
                HashMap<String, String> params = new HashMap<String, String>();

                // The reply comes back through responseListener to onResult.
                JioCheckRequester.getInstance(context).sendRequest(responseListener, requestUrl, params);

            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG + "  oRC");
            ErrorLogger.logException( e);
        }
    }

    /**
     * Same flow as submitDetails, including the offline alert, but sent through
     * PostRequestManager; its reply also arrives in onResult.
     */
    public final void requestOtp(String requestUrl){
        try {
            if (NetworkUtils.Connectivity.isConnected(context)) {
                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                showProgress();

                HashMap<String, String> params = new HashMap<String, String>();


                PostRequestManager.getInstance(context).sendRequest(responseListener, requestUrl, params);

            } else {
                SweetAlertDialog sweetAlertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                sweetAlertDialog.setTitleText(getString(R.string.oops));
                sweetAlertDialog.setContentText(getString(R.string.network_conn));
                sweetAlertDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG + "  oRC");
            ErrorLogger.logException( e);
        }
    }

    /**
     * Callback method for request data processing
     */
    @Override
    public void onResult(String requestType, String response) {
        // Switches on requestType. SEND and SUCCESS carry a JSON body with optional tel, operator,
        // status and records. FAILED and any other type show the raw response text. Parse errors
        // are caught and logged.
        try {
            // Dismissed first so the dialog goes away on every branch, even if parsing below
            // throws.
            hideProgress();
            if (requestType.equals("SEND")) {
                JSONObject jsonObject = new JSONObject(response);
                String mobile = "";
                JSONArray jsonArray;
                JSONObject record;


                if (jsonObject.has("tel")) {
                    mobile = jsonObject.getString("tel");
                }


                String operator = "";

                if (jsonObject.has("operator")) {
                    operator = jsonObject.getString("operator");
                }

                // Defaults to "0", so a reply without status is treated like a failed status.
                String status = "0";
                if (jsonObject.has("status")) {
                    status = jsonObject.getString("status");
                }


                if (status.equals("1")) {


                    if (jsonObject.has("records")) {

                        // records may be a JSON array or an object. Anything that is not an array
                        // is re-parsed as an object, and a parse failure there ends in the outer
                        // catch.
                        if (jsonObject.get("records") instanceof JSONArray) {

                            jsonArray = new JSONArray(jsonObject.getString("records"));

                            String desc = "";

                            // desc is overwritten on each pass, so the last item's desc is shown,
                            // and an empty array leaves it "".
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject item = jsonArray.getJSONObject(i);

                                if (item.has("desc")) {
                                    desc = item.getString("desc");
                                } else {
                                    desc = "";
                                }

                            }

                            // Moves to stage two: OTP row and btn_add shown, btn_sendotp hidden.
                            otpLayout.setVisibility(View.VISIBLE);
                            findViewById(R.id.btn_sendotp).setVisibility(View.GONE);
                            findViewById(R.id.btn_add).setVisibility(View.VISIBLE);

                            SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                            dialog.setTitleText(getString(R.string.success));
                            dialog.setContentText(desc);
                            dialog.show();

                        } else{
                            // The object form of records also moves to stage two, showing that
                            // object's desc.
                            otpLayout.setVisibility(View.VISIBLE);
                            findViewById(R.id.btn_sendotp).setVisibility(View.GONE);
                            findViewById(R.id.btn_add).setVisibility(View.VISIBLE);
                            String desc = "";

                            record = new JSONObject(jsonObject.getString("records"));

                            if (record.has("desc")) {
                                desc = record.getString("desc");
                            }

                            SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                            dialog.setTitleText(getString(R.string.success));
                            dialog.setContentText(desc);
                            dialog.show();
                        }


                    } else {
                        // Status "1" without records: the raw response is shown and the form goes
                        // back to stage one.
                        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                        dialog.setTitleText(getString(R.string.success));
                        dialog.setContentText(response);
                        dialog.show();

                        otpLayout.setVisibility(View.GONE);
                        findViewById(R.id.btn_sendotp).setVisibility(View.VISIBLE);
                        findViewById(R.id.btn_add).setVisibility(View.GONE);

                    }
                } else {

                    // Any status other than "1": raw response text, and the form goes back to
                    // stage one.
                    SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                    dialog.setTitleText(getString(R.string.success));
                    dialog.setContentText(response);
                    dialog.show();

                    otpLayout.setVisibility(View.GONE);
                    findViewById(R.id.btn_sendotp).setVisibility(View.VISIBLE);
                    findViewById(R.id.btn_add).setVisibility(View.GONE);

                }
            }
            else if (requestType.equals("SUCCESS")) {

                // Same parsing as the SEND branch, but a record array fills the result card.
                JSONObject jsonObject = new JSONObject(response);
                    String mobile="";
                    String operator="";
                    JSONArray jsonArray;
                    JSONObject record;

                if (jsonObject.has("tel")) {
                    mobile = jsonObject.getString("tel");
                }


                operator = "";
                if (jsonObject.has("operator")) {
                    operator = jsonObject.getString("operator");
                }

                String status = "0";
                if (jsonObject.has("status")) {
                    status = jsonObject.getString("status");
                }


                if (status.equals("1")) {


                    if (jsonObject.has("records")) {

                        if (jsonObject.get("records") instanceof JSONArray) {

                            jsonArray = new JSONArray(jsonObject.getString("records"));

                            String customerName = "";
                            String balance = "";
                            String remainingData = "";
                            String planName = "";
                            String planVal = "";

                            // Each item resets the five values and writes all five views, so with
                            // several records the card shows only the last. Missing keys in that
                            // item show as blank, and planVal as "N/A". Example:
                            // [{"CustomerName":"A","Balance":"10"},{"PlanName":"P"}] shows an
                            // empty name, plan "P", an empty balance and plan value "N/A".
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject item = jsonArray.getJSONObject(i);

                                 customerName = "";
                                 balance = "";
                                 remainingData = "";
                                 planName = "";
                                 planVal = "N/A";

                                if (item.has("CustomerName")) {
                                    customerName = item.getString("CustomerName");
                                }

                                if (item.has("Balance")) {
                                    balance = item.getString("Balance");
                                }

                                if (item.has("RemainingData")) {
                                    remainingData = item.getString("RemainingData");
                                }

                                if (item.has("PlanName")) {
                                    planName = item.getString("PlanName");
                                }

                                if (item.has("PlanVal")) {
                                    planVal = item.getString("PlanVal");
                                }



                                customerNameView.setText("Name : " + customerName);
                                planNameView.setText("=> Plan Name : " + planName);
                                planBalanceView.setText("=> Balance (\u20B9) : " + balance);
                                remainingDataView.setText("=> Remaining Data : " + remainingData);
                                planValueView.setText("=> Plan Value : " + planVal);
                            }

                            // After filling the card, the form returns to stage one with the card
                            // visible, so another number can be checked.
                            otpLayout.setVisibility(View.GONE);
                            findViewById(R.id.btn_sendotp).setVisibility(View.VISIBLE);
                            findViewById(R.id.btn_add).setVisibility(View.GONE);
                            findViewById(R.id.card_view).setVisibility(View.VISIBLE);

                            SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                            dialog.setTitleText(getString(R.string.success));
                            // The dialog text is the top-level operator value, or "" when the
                            // reply lacks it.
                            dialog.setContentText(operator);
                            dialog.show();

                        }else{
                            // Records as an object: back to stage one with the card hidden,
                            // showing that object's desc.
                            otpLayout.setVisibility(View.GONE);
                            findViewById(R.id.btn_sendotp).setVisibility(View.VISIBLE);
                            findViewById(R.id.btn_add).setVisibility(View.GONE);
                            findViewById(R.id.card_view).setVisibility(View.GONE);

                            String desc="";

                            record = new JSONObject(jsonObject.getString("records"));

                            if (record.has("desc")){
                                desc = record.getString("desc");
                            }

                            SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                            dialog.setTitleText(getString(R.string.success));
                            dialog.setContentText(desc);
                            dialog.show();

                        }


                    } else {
                        // Status "1" without records: raw response shown and form reset, with the
                        // card's visibility left as it was.
                        SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                        dialog.setTitleText(getString(R.string.success));
                        dialog.setContentText(response);
                        dialog.show();

                        otpLayout.setVisibility(View.GONE);
                        findViewById(R.id.btn_sendotp).setVisibility(View.VISIBLE);
                        findViewById(R.id.btn_add).setVisibility(View.GONE);

                    }
                } else {

                    // A status other than "1" also leaves the card's visibility as it was.
                    SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                    dialog.setTitleText(getString(R.string.success));
                    dialog.setContentText(response);
                    dialog.show();

                    otpLayout.setVisibility(View.GONE);
                    findViewById(R.id.btn_sendotp).setVisibility(View.VISIBLE);
                    findViewById(R.id.btn_add).setVisibility(View.GONE);

                }

            } else if (requestType.equals("FAILED")) {
                // Only the card is hidden; the OTP row and buttons keep their current stage, so
                // the user can retry from where they were.
                findViewById(R.id.card_view).setVisibility(View.GONE);
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(response);
                dialog.show();

            } else {
                // Any unrecognised reply type is shown the same way, but as a warning dialog.
                findViewById(R.id.card_view).setVisibility(View.GONE);
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(context.getResources().getString(R.string.oops));
                dialog.setContentText(response);
                dialog.show();

            }

        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.logException( e);
        }

    }

    /**
     * Text watcher that validates the number field while typing
     */
    private class NumberWatcher implements TextWatcher {

        /**
         * The view this watcher was attached to; afterTextChanged acts only when its id is
         * input_username.
         */
        public View targetView;

        public NumberWatcher(View view) {
            targetView = view;
        }

        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }

        /**
         * Non-blank text runs the full isNumberValid, so errors update on each keystroke and a
         * failure may switch the keyboard to always visible. Blank text just hides the error
         * rather than showing the empty-field message.
         */
        public void afterTextChanged(Editable editable) {

            try {
                switch (targetView.getId()) {
                    case R.id.input_username:

                        // The returned boolean is ignored; the call is made for its effect on the
                        // error view.
                        if (!getNumberField(JioDetailsCheckActivity.this).getText().toString().trim().isEmpty())
                            isNumberValidFor(JioDetailsCheckActivity.this);
                        else {
                            getNumberError(JioDetailsCheckActivity.this).setVisibility(View.GONE);
                        }
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
                ErrorLogger.logException( e);
            }
        }
    }

    /**
     * These static accessors let NumberWatcher reach the activity's number field, its error view
     * and the validation.
     */
    public static EditText getNumberField(JioDetailsCheckActivity activity) {
        // Returns the field bound in onCreate; null if called before onCreate ran.
        return activity.numberField;
    }

    /**
     * Runs the full validation, including error display and focus.
     */
    public static boolean isNumberValidFor(JioDetailsCheckActivity activity) {
        return activity.isNumberValid();
    }

    /**
     * Returns the number error view bound in onCreate.
     */
    public static TextView getNumberError(JioDetailsCheckActivity activity) {
        return activity.numberError;
    }


}
