/*
 * Runs a DTH booking screen: it requests the plan list when opened, collects subscriber number,
 * name, address, landmark, plan and language, checks them in a fixed order and sends them as one
 * message. onCreate fills fields from intent extras, binds the views and spinners, then calls
 * fetchPlans; onClick runs the validators and opens a confirm dialog; submitBooking sends the
 * booking. The two onResult overloads handle the plan-list reply and the booking reply. Spinner
 * and dialog listeners receive the activity and reach its state through the static helpers near
 * the end, which read or write the shared selection fields.
 */
package com.zenlebex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlebex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.AppConstants;
import unnamed.AppDataStore;
import unnamed.RechargeRequester;
import unnamed.BaseActivity;
import unnamed.ConfirmDialog;
import unnamed.DthBookingContinueListener;
import unnamed.DthPlanSpinnerListener;
import unnamed.DialogDismissListener;
import unnamed.ErrorLogger;
import unnamed.ImageLoader;
import unnamed.LanguageSpinnerListener;
import unnamed.LocalStore;
import unnamed.NetworkUtils;
import unnamed.OperatorSpinnerListener;
import unnamed.RechargeDetails;
import unnamed.RequestSender;
import unnamed.ResponseListener;
import unnamed.RechargeResultCallback;
import unnamed.SessionPrefs;
import unnamed.SweetAlertDialog;

/**
 * Booking screen for a DTH connection. It collects the subscriber number, name, address and
 * landmark plus plan and language choices, then sends them as one message. It is its own listener
 * for both the plan-list reply (onResult with a code and message) and the booking reply (onResult
 * with the details).
 */
public class DthBookingActivity extends BaseActivity implements View.OnClickListener, RechargeResultCallback, ResponseListener {
public static final String TAG = DthBookingActivity.class.getSimpleName();
    public Context context;
    public Toolbar toolbar;
    public TextView marqueeText, balanceText, operatorView;
    public ImageView iconView;

    public EditText numberInput, nameInput, addressInput, landmarkInput;
    public TextView numberError, nameError, addressError, landmarkError;
    public Button rechargeButton;
    public SessionPrefs userSession;
    public LocalStore storage;
    /**
     * Defaults that the intent extras overwrite; a bundle without a key puts null in its field,
     * which is why validateOperator tests operatorId for null as well as empty.
     */
    public String serviceName = "Recharge", operatorLabel = "", operatorId = "", iconUrl = "", selectedPlanId = "";
    public ProgressDialog progressDialog;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Both listener fields point at this activity, so replies from RequestSender and
     * RechargeRequester come back to the matching onResult overload here.
     */
    public ResponseListener responseListener;
    public RechargeResultCallback rechargeListener;
    public Spinner planSpinner, languageSpinner;
    public LinearLayout dthPlanLayout;
    public Spinner dthPlanSpinner;
    /**
     * These stay null until the spinner listeners store a choice through the static setters;
     * validatePlan and validateLanguage depend on them being set.
     */
    public String selectedPlan, selectedLanguage, selectedPackage;
    /**
     * Rebuilt from scratch on every populateDthPlans call, so no names carry over from an earlier
     * plan type.
     */
    public ArrayList<String> dthPlanNames;

    @Override
    public void onCreate(Bundle savedBundle) {
        // Set before the layout is inflated so the keyboard does not open on first display; the
        // same mode is set again at the end of onCreate.
        super.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedBundle);
        setContentView(R.layout.activity_dthbooking);
        context = this;
        responseListener = this;
        rechargeListener = this;
        userSession = new SessionPrefs(context);
        storage = new LocalStore(context);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Each value is cast from the extras bundle; a key the caller left out yields null
                // here rather than an exception.
                serviceName = (String) extras.get(AppConstants.TYPE_KEY);
                operatorId = (String) extras.get(AppConstants.OP_CODE_KEY);
                iconUrl = (String) extras.get(AppConstants.OP_ICON_KEY);
                operatorLabel = (String) extras.get(AppConstants.OP_NAME_KEY);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ErrorLogger.logMessage(TAG);
            ErrorLogger.logException(ex);
        }

        //noinspection ConstantConditions
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinatorprepaid);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.DTH_BOOKING_TITLE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        marqueeText = (TextView) findViewById(R.id.marqueetext);
        marqueeText.setSingleLine(true);
        //noinspection deprecation
        	marqueeText.setText(Html.fromHtml(userSession.getNotice()));
        marqueeText.setSelected(true);
        balanceText = (TextView) findViewById(R.id.balance);
        balanceText.setText((AppConstants.RUPEE_PREFIX + Double.valueOf(userSession.getLoginBalance()).toString()));
        iconView = (ImageView) findViewById(R.id.icon);
        ImageLoader.displayImage(iconView, iconUrl, null);
        operatorView = (TextView) findViewById(R.id.input_op);
        operatorView.setText(operatorLabel);
        planSpinner = (Spinner) findViewById(R.id.select_plan);
        // Each spinner gets its own listener object holding this activity; those listeners write
        // selectedPlan, selectedPackage and selectedLanguage through the static setters.
        planSpinner.setOnItemSelectedListener(new OperatorSpinnerListener(this));
        dthPlanLayout = (LinearLayout) findViewById(R.id.dthplan);
        dthPlanSpinner = (Spinner) findViewById(R.id.select_dthplan);
        // The second plan spinner stays hidden until populateDthPlans finds cached plans and shows
        // it.
        dthPlanLayout.setVisibility(View.GONE);
        dthPlanSpinner.setOnItemSelectedListener(new DthPlanSpinnerListener(this));
        languageSpinner = (Spinner) findViewById(R.id.select_dthlang);
        languageSpinner.setOnItemSelectedListener(new LanguageSpinnerListener(this));
        numberInput = (EditText) findViewById(R.id.input_number);
        numberError = (TextView) findViewById(R.id.errorNumber);
        nameInput = (EditText) findViewById(R.id.input_Name);
        nameError = (TextView) findViewById(R.id.errorName);
        addressInput = (EditText) findViewById(R.id.input_Address);
        addressError = (TextView) findViewById(R.id.errorAddress);
        landmarkInput = (EditText) findViewById(R.id.input_Landmark);
        landmarkError = (TextView) findViewById(R.id.errorLandmark);
        rechargeButton = (Button) findViewById(R.id.recharge);

        findViewById(R.id.recharge).setOnClickListener(this);
        // One watcher class serves all four inputs; each instance remembers its EditText and
        // switches on that view's id.
        numberInput.addTextChangedListener(new BookingTextWatcher(numberInput));
        nameInput.addTextChangedListener(new BookingTextWatcher(nameInput));
        addressInput.addTextChangedListener(new BookingTextWatcher(addressInput));
        landmarkInput.addTextChangedListener(new BookingTextWatcher(landmarkInput));
        // focusView switches the keyboard mode to always visible when focus succeeds, so the next
        // line sets it back to hidden to keep the keyboard closed when the screen opens.
        focusView(numberInput);
        super.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // load the DTH booking plans
        fetchPlans();
    }


    @Override
    public void onClick(View view) {
        try{
            switch (view.getId()){
                case R.id.recharge:
                try {
                    // The && chain stops at the first failing check, so only one error appears per
                    // tap. The operator, plan and language checks come first and show alert
                    // dialogs; the text fields come after and show inline errors.
                    if (validateOperator() && validatePlan() && validateLanguage() && validateNumber() && validateName() && validateAddress() && validateLandmark()) {
                        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
                        builder.setIcon(iconView.getDrawable());
                        builder.setTitle(selectedPlan);
                        builder.setSubtitle(operatorLabel);

                        // The dialog body has three lines: number, address and landmark. The
                        // number and landmark are trimmed but the address is shown as typed.
                        builder.setMessage(numberInput.getText().toString().trim()
                                + '\n' + addressInput.getText().toString() + '\n'
                                + landmarkInput.getText().toString().trim());
                        builder.setCancelColor(R.color.red);
                        builder.setCancelText(getResources().getString(R.string.cancel));
                        builder.setCancelListener(new DialogDismissListener(this));
                        builder.setConfirmText(getResources().getString(R.string.Continue));
                        builder.setConfirmColor(R.color.green);
                        // Continue goes to DthBookingContinueListener, which receives this
                        // activity; the static helpers below give it the inputs and selections.
                        builder.setConfirmListener(new DthBookingContinueListener(this));
                        builder.build();
                        builder.show();
                    }
                    // The keyboard is hidden after every tap, whether or not validation passed and
                    // the dialog opened.
                    InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(landmarkInput.getWindowToken(), 0);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    ErrorLogger.logMessage(TAG + "  rechclk()");
                    ErrorLogger.logException(ex);
                }
                break;
            }
        }catch (Exception ex){
            ex.printStackTrace();
            ErrorLogger.logMessage(TAG+"  onClk");
            ErrorLogger.logException(ex);
        }
    }

    /**
     * Requests the plan list with the fixed message "DTHBkngPlans" and the session user id. The
     * reply arrives in onResult, which closes the progress dialog. When offline, only an alert
     * is shown and nothing is sent.
     */
    public final void fetchPlans() {
        try {
            if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {
                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                showProgress();
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.FROM_KEY, userSession.getUsername());
                params.put(AppConstants.MESSAGE_KEY, "DTHBkngPlans");
                RequestSender.getInstance(getApplicationContext()).sendRequest(responseListener, AppConstants.MY_APP_URL, params);
            } else {
                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(getString(R.string.network_conn));
                alertDialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ErrorLogger.logMessage(TAG);
            ErrorLogger.logException(ex);
        }
    }

    /**
     * Both helpers check isShowing first, so calling them twice in a row does nothing extra.
     */
    public final void showProgress() {
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    public final void dismissProgress() {
        if (progressDialog.isShowing()) progressDialog.dismiss();
    }

    /**
     * Sends one booking only when the device is connected; offline, it shows the network alert and
     * sends nothing. The reply goes to the three-argument onResult through rechargeListener.
     */
    public final void submitBooking(String number, String name, String address, String landmark, String plan, String opId) {
        try {

            if (NetworkUtils.Connectivity.isConnected(context)) {
                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                showProgress();
                // Fields are joined in a fixed order with "~" between them, so the receiver reads
                // them by position. Example: opId "12", number "1234567890", name "A", address
                // "B", landmark "C", plan "P" gives "DTB~12~1234567890~A~B~C~P".
                String data = "DTB" + '~' + opId + '~' + number + '~' + name + '~' + address + '~' + landmark + '~' + plan;
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.FROM_KEY, userSession.getUsername());
                params.put(AppConstants.MESSAGE_KEY, data);
                RechargeRequester.getInstance(context).sendRecharge(rechargeListener, AppConstants.MY_APP_URL, params);
            } else {
                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(getString(R.string.network_conn));
                alertDialog.show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ErrorLogger.logMessage(TAG + "  oRC");
            ErrorLogger.logException(ex);
        }
    }

    /**
     * Handles the plan-list reply. Only "0" is treated as success and shown as a short toast;
     * "ERROR" and every other code show the server message in an alert. The "" + message
     * concatenation turns a null message into the text "null". A null code throws and is only
     * logged, after the progress dialog has already been dismissed.
     */
    @Override
    public void onResult(String code, String message) {
        try {
            dismissProgress();
            if (code.equals("0")) {
                Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
            } else if (code.equals("ERROR")) {
                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(message);
                alertDialog.show();
            } else {
                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(message);
                alertDialog.show();
            }
        } catch (Exception e) {
            ErrorLogger.logMessage(TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }

    }

    /**
     * Handles the booking reply. The dialog is dismissed first so it closes even if a later step
     * throws; a null type throws here and is only logged.
     */
    @Override
    public void onResult(String type, String message, RechargeDetails data) {
        try {
            dismissProgress();
            // Success needs both code "0" and non-null details. A "0" reply with null details
            // matches none of the following branches and ends in the generic server-error alert.
            if (type.equals("0") && data != null) {
                userSession.setLoginBalance(data.getBalance());
                // The stored balance goes through Double, so a whole amount such as 150 is shown
                // as 150.0 after the prefix.
                balanceText.setText((AppConstants.RUPEE_PREFIX + Double.valueOf(userSession.getLoginBalance()).toString()));
                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                alertDialog.setTitleText(message);
                alertDialog.setContentText(data.getMessage());
                alertDialog.show();
                // The text fields are cleared only after a successful booking. The spinner
                // selections keep their values for the next booking.
                numberInput.setText("");
                nameInput.setText("");
                addressInput.setText("");
                landmarkInput.setText("");
                focusView(numberInput);
            }else if (type.equals ("1")) {
                 // Code "1" and "ERROR" both show the server's own message. Any other code shows
                 // the local server-error string instead.
                 SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                 dialog.setTitleText(getString(R.string.oops));
                 dialog.setContentText(message);
                 dialog.show();
            }else if (type.equals("ERROR")) {
                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(message);
                alertDialog.show();
            } else {
                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(getString(R.string.server));
                alertDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.logMessage(TAG + "  oR");
            ErrorLogger.logException(e);
        }
    }

    /**
     * Passes when the trimmed address has at least one character. On failure it shows the inline
     * error and moves focus to the field.
     */
    public final boolean validateAddress() {
        try {
            if (addressInput.getText().toString().trim().length() < 1) {
                addressError.setText(getString(R.string.err_msg_customer_address));
                addressError.setVisibility(View.VISIBLE);
                focusView(addressInput);
                return false;
            }else {
                addressError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.logMessage(TAG + "  validateAmount");
            ErrorLogger.logException(e);
            return true;
        }
    }

    public final boolean validateName() {
        try {
            if (nameInput.getText().toString().trim().length() < 1) {
                nameError.setText(getString(R.string.err_msg_customer_name));
                nameError.setVisibility(View.VISIBLE);
                focusView(nameInput);
                return false;
            } else {
                nameError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.logMessage(TAG + "  validateAmount");
            ErrorLogger.logException(e);
            return true;
        }
    }

    /**
     * Fails when the operator id from the intent is null or empty; the alert asks the user to pick
     * the operator again, because this screen has no way to change it.
     */
    public final boolean validateOperator() {
        try {
            if (operatorId == null || operatorId.equals("")) {
                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(context.getResources().getString(R.string.oops));
                alertDialog.setContentText(context.getResources().getString(R.string.select_op_again));
                alertDialog.show();
                return false;
            } else {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ErrorLogger.logMessage(TAG + "  validateOP");
            ErrorLogger.logException(ex);
            return false;
        }
    }

    /**
     * Two checks on the trimmed number: empty gives the "required" message, and 1 to 9 characters
     * gives the invalid-length message, so at least 10 characters are needed to pass.
     */
    public final boolean validateNumber() {
        try {
            if (numberInput.getText().toString().trim().length() < 1) {
                numberError.setText(getString(R.string.err_msg_mobilep));
                numberError.setVisibility(View.VISIBLE);
                focusView(numberInput);
                return false;
            } else {
                // Example: "987654321" (9 characters) fails here, while "9876543210" (10
                // characters) passes and hides the error.
                if (numberInput.getText().toString().trim().length() <= 9) {
                    numberError.setText(getString(R.string.err_v_msg_mobilep));
                    numberError.setVisibility(View.VISIBLE);
                    focusView(numberInput);
                    return false;
                } else {
                    numberError.setVisibility(View.GONE);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.logMessage(TAG + "  validateNumber");
            ErrorLogger.logException(e);
            return true;
        }
    }

    /**
     * Compares with the literal placeholder "Select Duration". If no plan has been stored yet,
     * selectedPlan is null, equals throws, and the catch returns false without showing an alert.
     */
    public final boolean validatePlan() {
        try {
            if (selectedPlan.equals("Select Duration")) {
                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(context.getResources().getString(R.string.oops));
                alertDialog.setContentText(context.getResources().getString(R.string.pls_select_plan));
                alertDialog.show();
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            ErrorLogger.logMessage(TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Same rule as the address check: the trimmed landmark must not be empty. On failure the error
     * is shown and focus moves to the field.
     */
    public final boolean validateLandmark() {
        try {
            if (landmarkInput.getText().toString().trim().length() < 1) {
                landmarkError.setText(getString(R.string.err_msg_customer_landmark));
                landmarkError.setVisibility(View.VISIBLE);
                focusView(landmarkInput);
                return false;
            }else {
                landmarkError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.logMessage(TAG + "  validateland");
            ErrorLogger.logException(e);
            return true;
        }
    }

    /**
     * Rejects the placeholder "Select DTH Language". A null selectedLanguage throws, and the catch
     * returns false with no alert.
     */
    public final boolean validateLanguage() {
        try {
            if (selectedLanguage.equals("Select DTH Language")) {
                SweetAlertDialog alertDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(context.getResources().getString(R.string.oops));
                alertDialog.setContentText(context.getResources().getString(R.string.pls_select_lang));
                alertDialog.show();
                return false;
            } else {
                return true;
            }
        } catch (Exception e) {
            ErrorLogger.logMessage(TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Switches the keyboard to always visible only when the view actually takes focus. The
     * validators call this, so a failing check while typing keeps the keyboard up.
     */
    public final void focusView(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Validates the field it is attached to on every change, instead of waiting for the Recharge
     * tap.
     */
    private class BookingTextWatcher implements TextWatcher {

        private View view;

        private BookingTextWatcher(View view) {
            this.view = view;
        }


        @Override
        public void afterTextChanged(Editable editable) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The switch is on the attached view's id, but each branch reads the activity's own
            // field directly.
            switch (view.getId()) {
                case R.id.input_number:
                    try {
                        // Non-empty text runs the full validator on each keystroke, so the number
                        // shows the length error until it reaches 10 characters. Empty text just
                        // hides the error.
                        if (!numberInput.getText().toString().trim().isEmpty()) {
                            checkNumber(DthBookingActivity.this);
                        } else {
                            numberError.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        ErrorLogger.logMessage(TAG + "  input_pn");
                        ErrorLogger.logException(ex);
                    }
                    break;

                case R.id.input_Name:
                    if (!nameInput.getText().toString().trim().isEmpty()) {
                        checkName(DthBookingActivity.this);
                    } else {
                        nameError.setVisibility(View.GONE);
                    }
                    break;
                case R.id.input_Address:
                    if (!addressInput.getText().toString().trim().isEmpty()) {
                        checkAddress(DthBookingActivity.this);
                    } else {
                        addressError.setVisibility(View.GONE);
                    }
                    break;
                case R.id.input_Landmark:
                    if (!landmarkInput.getText().toString().trim().isEmpty()) {
                        checkLandmark(DthBookingActivity.this);
                    } else {
                        landmarkError.setVisibility(View.GONE);
                    }
                    break;

            }

        }
    }

    // Static helpers used by the text watcher and the listener classes
    public static boolean checkName(DthBookingActivity activity) {
        return activity.validateName();
    }

    public static boolean checkNumber(DthBookingActivity activity) {
        return activity.validateNumber();
    }

    public static boolean checkAddress(DthBookingActivity activity) {
        return activity.validateAddress();
    }

    public static boolean checkLandmark(DthBookingActivity activity) {
        return activity.validateLandmark();
    }

    public static String getSelectedPlan(DthBookingActivity activity) {
        return activity.selectedPlan;
    }

    public static Spinner getPlanSpinner(DthBookingActivity activity) {
        return activity.planSpinner;
    }

    public static EditText getNumberInput(DthBookingActivity activity) {
        return activity.numberInput;
    }

    public static EditText getNameInput(DthBookingActivity activity) {
        return activity.nameInput;
    }

    public static EditText getAddressInput(DthBookingActivity activity) {
        return activity.addressInput;
    }

    public static EditText getLandmarkInput(DthBookingActivity activity) {
        return activity.landmarkInput;
    }

    public static TextView getNumberError(DthBookingActivity activity) {
        return activity.numberError;
    }

    public static TextView getNameError(DthBookingActivity activity) {
        return activity.nameError;
    }

    public static String getSelectedPlanId(DthBookingActivity activity) {
        return activity.selectedPlanId;
    }

    public static TextView getAddressError(DthBookingActivity activity) {
        return activity.addressError;
    }

    public static TextView getLandmarkError(DthBookingActivity activity) {
        return activity.landmarkError;
    }

    public static String getTag() {
        return TAG;
    }

    public static String getSelectedPackage(DthBookingActivity activity) {
        return activity.selectedPackage;
    }

    public static Spinner getDthPlanSpinner(DthBookingActivity activity) {
        return activity.dthPlanSpinner;
    }

    public static String getSelectedLanguage(DthBookingActivity activity) {
        return activity.selectedLanguage;
    }

    public static Spinner getLanguageSpinner(DthBookingActivity activity) {
        return activity.languageSpinner;
    }

    /**
     * The setters store the value on the activity and return it unchanged, so a caller can assign
     * and use it in one expression.
     */
    public static String setSelectedPlan(DthBookingActivity activity, String value) {
        activity.selectedPlan = value;
        return value;
    }

    public static String setSelectedPlanId(DthBookingActivity activity, String value) {
        activity.selectedPlanId = value;
        return value;
    }

    /**
     * Lets the spinner listeners rebuild the plan spinner for a chosen plan type code.
     */
    public static void loadDthPlans(DthBookingActivity activity, String code) {
        activity.populateDthPlans(code);
    }

    public static String setSelectedPackage(DthBookingActivity activity, String value) {
        activity.selectedPackage = value;
        return value;
    }

    public static void lookupPlanCode(DthBookingActivity activity, String planName) {
        activity.findPlanCode(planName);
    }

    public static String setSelectedLanguage(DthBookingActivity activity, String value) {
        activity.selectedLanguage = value;
        return value;
    }

    public static void startBooking(DthBookingActivity activity, String number, String name, String address, String landmark, String plan, String opId) {
        activity.submitBooking(number, name, address, landmark, plan, opId);
    }

    /**
     * Looks up the code for a plan name in the shared AppDataStore.dthPlans list and stores it in
     * selectedPlanId.
     */
    public final void findPlanCode(String planName) {
        try {
            // Cleared first, so a name with no match, or an empty or null list, leaves
            // selectedPlanId as "" rather than an earlier code.
            selectedPlanId = "";
            if (AppDataStore.dthPlans != null && AppDataStore.dthPlans.size() > 0) {
                for (int i = 0; i < AppDataStore.dthPlans.size(); i++) {
                    // The loop does not stop at the first match; if two entries share a name, the
                    // code of the last one wins.
                    if (AppDataStore.dthPlans.get(i).getPlanName().equals(planName)) {
                        selectedPlanId = AppDataStore.dthPlans.get(i).getPlanCode();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ErrorLogger.logMessage(TAG);
            ErrorLogger.logException(ex);
        }
    }

    /**
     * Fills the plan spinner with the cached plans whose type equals code and whose operator code
     * equals this screen's operatorId. With no cached plans, the section stays as it was and the
     * spinner is left untouched.
     */
    public final void populateDthPlans(String code) {
        try {
            if (AppDataStore.dthPlans != null && AppDataStore.dthPlans.size() > 0) {
                dthPlanLayout.setVisibility(View.VISIBLE);
                dthPlanNames = new ArrayList<>();
                // The localized prompt sits at position 0 and stays there, because matching names
                // are inserted after it.
                dthPlanNames.add(0, context.getResources().getString(R.string.select_dth_plan));
                for (int i = 0; i < AppDataStore.dthPlans.size(); i++) {
                    if (AppDataStore.dthPlans.get(i).getPlanType().equals(code) && AppDataStore.dthPlans.get(i).getOperatorCode().equals(operatorId)) {
                        // Inserting at index 1 reverses the list order. Example: matching plans A
                        // then B give [prompt, B, A].
                        dthPlanNames.add(1, AppDataStore.dthPlans.get(i).getPlanName());
                    }
                }
                // A new adapter replaces the spinner's previous one each call. With no matches,
                // the spinner holds only the prompt.
                ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, dthPlanNames);
                adapter.setDropDownViewResource(android.R.layout.simple_list_item_1);
                dthPlanSpinner.setAdapter(adapter);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ErrorLogger.logMessage(TAG);
            ErrorLogger.logException(ex);
        }
    }
}
