/*
 * Collects a sender's mobile number, first name, last name and postal code, and sends them to the
 * server to register the sender. onCreate must run first, because it builds the progress dialog,
 * the session prefs and the field references that every other method uses. A click on the send
 * button runs the four validators in order. Only when all of them pass does submitSender join the
 * trimmed values into one '~'-separated message and post it with the stored username through
 * ApiClient. The reply arrives in onResult, which hides the progress dialog and picks a dialog by
 * the response code.
 */
package com.zenlebex.instantpaydmr.activity;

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

import unnamed.ApiClient;
import android.support.v7.app.AppCompatDelegate;
import unnamed.AppConstants;
import unnamed.AppDataStore;
import unnamed.BaseActivity;
import unnamed.BackClickListener;
import unnamed.ErrorLogger;
import unnamed.NetworkUtils;
import unnamed.ResponseListener;
import unnamed.SenderSuccessListener;
import unnamed.SessionPrefs;
import unnamed.SweetAlertDialog;

/**
 * Implements ResponseListener so that the activity itself receives the API reply in onResult.
 */
public class CreateSenderActivity extends BaseActivity implements View.OnClickListener, ResponseListener
{

    public static final String TAG = "CreateSenderActivity";

    public Toolbar toolbar;

    public Context context;
    /**
     * Set to this activity in onCreate and handed to ApiClient.post as the callback target.
     */
    public ResponseListener responseListener;


    public CoordinatorLayout coordinatorLayout;
    /**
     * Each input pairs with the error label of the same position in the next field list. Each
     * validator reads one input, trims it, and shows or hides its label.
     */
    public EditText mobileInput,firstNameInput,lastNameInput,postalInput;
    public TextView mobileError, firstNameError,lastNameError,postalError;

    /**
     * Supplies the stored customer used to prefill the mobile field and the username sent under
     * FROM_KEY.
     */
    public SessionPrefs session;
    /**
     * Created in onCreate. It must exist before showProgress or hideProgress is called, because
     * both read isShowing on it.
     */
    public ProgressDialog progressDialog;



    static {
        // Runs once when the class loads, before any onCreate, so AppCompat can inflate vector
        // drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    /**
     * Shows the progress dialog if it is not already showing
     */
    public final void showProgress(){
        // The isShowing check makes repeated calls harmless, since a second call does not show the
        // dialog again.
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
            // Only the send button is handled here. Any other view id falls through and does
            // nothing.
            switch (view.getId()) {

                case R.id.btn_sendotp:
                    try
                    {
                        // The && chain short-circuits left to right, so only the first failing
                        // field shows its error and takes focus. For example, an empty mobile
                        // stops the chain before the name checks run, and their labels keep
                        // whatever state they had.
                        if ((validateMobile()) && (validateFirstName()) && (validateLastName())&&(validatePostal()) )
                        {
                            // The values are trimmed the same way the validators trimmed them, so
                            // what is sent is exactly what passed validation.
                            String mobile=mobileInput.getText().toString().trim();
                            String firstname=firstNameInput.getText().toString().trim();
                            String lastname=lastNameInput.getText().toString().trim();
                            String  postalcode=postalInput.getText().toString().trim();
                            submitSender(mobile,firstname,lastname,postalcode);
                        }
                    }catch (Exception e)
                    {
                        // Exceptions from validation or submission are printed here and not passed
                        // to ErrorLogger, unlike the outer catch.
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
     * Sets up the toolbar, the form fields and their validation listeners
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The keyboard starts hidden. focusView switches the mode to always visible once a
        // validation fails.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_createsender);


        // context and responseListener both refer to this activity. submitSender and onResult use
        // them for the connectivity check, the dialogs and the API callback.
        context =this;
        responseListener = this;
        // Not cancelable, so the user cannot dismiss it while a request is pending. onResult is
        // what hides it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Must be created before the mobile field is prefilled below, because that line reads
        // getCustomer from it.
        session = new SessionPrefs(getApplicationContext());

        toolbar.setTitle(AppConstants.SENDER_REGISTRATION_TITLE);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha ));
        toolbar.setNavigationOnClickListener(new BackClickListener(this));

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);

        mobileInput = (EditText) findViewById(R.id.input_mobile);
        // The mobile field is prefilled and gets no text watcher, so its error label changes only
        // when validateMobile runs on a click.
        mobileInput.setText(session.getCustomer());
        mobileError = (TextView) findViewById(R.id.errorinputMobile);

        firstNameInput = (EditText) findViewById(R.id.input_first);
        firstNameError = (TextView) findViewById(R.id.errorinputFirst);

        lastNameInput = (EditText) findViewById(R.id.input_last);
        lastNameError = (TextView) findViewById(R.id.errorinputlast);

        postalInput = (EditText) findViewById(R.id.input_postal);
        postalError = (TextView) findViewById(R.id.errorinputpostal);

        // The only click target wired to this activity. It matches the single case handled in
        // onClick.
        findViewById(R.id.btn_sendotp).setOnClickListener(this);

        // Each watcher remembers the one field it is attached to. Its afterTextChanged then picks
        // that field's branch by id.
        firstNameInput.addTextChangedListener(new FieldWatcher(firstNameInput));
        lastNameInput.addTextChangedListener(new FieldWatcher(lastNameInput));
        postalInput.addTextChangedListener(new FieldWatcher(postalInput));
    }


    /**
     * Custom text watcher for form field validations
     */
    private class FieldWatcher implements TextWatcher {

        /**
         * The field this watcher was attached to. Its id selects the branch in afterTextChanged.
         */
        public View watchedView;


        public FieldWatcher(View watchedView) {
            this.watchedView = watchedView;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {



        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {

            try{

                // Both branches leave the label hidden. An empty trimmed value hides it directly,
                // and a non-empty one always passes the at-least-one-character check. Typing
                // therefore never shows an error; errors appear only from the button click.
                switch (watchedView.getId()) {

                    case R.id.input_first:
                        if(!firstNameInput.getText().toString().trim().isEmpty())
                            validateFirstName();
                        else
                            firstNameError.setVisibility(View.GONE);
                        break;
                    case R.id.input_last:
                        if(!lastNameInput.getText().toString().trim().isEmpty())
                            validateLastName();
                        else
                            lastNameError.setVisibility(View.GONE);
                        break;
                    case R.id.input_postal:
                        if(!postalInput.getText().toString().trim().isEmpty())
                            validatePostal();
                        else
                            postalError.setVisibility(View.GONE);
                        break;

                }

            }catch (Exception e)
            {
                e.printStackTrace();
                ErrorLogger.log(e);
            }

        }
    }

    /**
     * Validates user's First name
     */
    public final boolean validateFirstName() {


        try{
            String firstname = firstNameInput.getText().toString().trim();

            // A length below 1 after trimming means empty or whitespace only. For example, "  "
            // trims to "" and fails.
            if (firstname.length() < 1) {
                firstNameError.setText(getString(R.string.error_Sender_first));
                firstNameError.setVisibility(View.VISIBLE);
                // On failure, focus moves to the faulty field and the keyboard is forced visible.
                focusView(firstNameInput);
                return false;
            } else {
                firstNameError.setVisibility(View.GONE);
            }

            return true;


        }catch (Exception e)
        {
            e.printStackTrace();
            ErrorLogger.log(e);
        }



        // Reached only after an exception is caught. A failure inside validation counts as invalid
        // and blocks submission.
        return false;
    }


    /**
     * Validates user's Last name
     */
    public final boolean validateLastName() {


        try{
            String lastName = lastNameInput.getText().toString().trim();

            // Same rule as the first name: whitespace-only input fails, and any visible character
            // passes.
            if (lastName.length() < 1) {
                lastNameError.setText(getString(R.string.error_Sender_last));
                lastNameError.setVisibility(View.VISIBLE);
                focusView(lastNameInput);
                return false;
            } else {
                lastNameError.setVisibility(View.GONE);
            }

            return true;


        }catch (Exception e)
        {
            e.printStackTrace();
            ErrorLogger.log(e);
        }



        // Reached only through the catch, so an exception counts as a failed check.
        return false;
    }

    /**
     * Validates User's Postal
     */
    public final boolean validatePostal() {


        try{
            String postal = postalInput.getText().toString().trim();

            // Only emptiness is checked. Any non-blank value, of any length or characters, passes.
            if (postal.length() < 1) {
                postalError.setText(getString(R.string.error_Sender_Postal));
                postalError.setVisibility(View.VISIBLE);
                focusView(postalInput);
                return false;
            } else {
                postalError.setVisibility(View.GONE);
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
     * Validates User's mobile number.
     * value should:
     * 1) Not be empty
     * 2) Not be less than 10 characters
     */
    public final boolean validateMobile() {


        try{
            String mobile = mobileInput.getText().toString().trim();

            // There are two failure messages. Empty input gets the first. One to nine characters
            // gets the second; for example, "98765" has five characters and fails there. Ten or
            // more characters pass, with no upper limit and no digit check.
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



        // Like the other validators, it returns false when an exception is caught, which stops the
        // submit chain in onClick.
        return false;
    }

    /**
     * Requests focus for the view and shows the soft keyboard when it gets it
     * @param view the view to focus
     */
    public final void focusView(View view) {
        // requestFocus returns false when the view cannot take focus. The soft input mode is then
        // left as it was. Once set, the always-visible mode stays in place for the rest of the
        // activity.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Sends the create-sender request
     *
     */
    public final void submitSender(final String mobile,final String firstname ,final String lastname ,final String postal )
    {

        try{



            // When offline, a warning dialog is shown and nothing is sent. The progress dialog is
            // never shown on this path.
            if(NetworkUtils.Connectivity.isConnected(context)){
                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                // Shown before the message is built and posted. Because the dialog cannot be
                // cancelled, it blocks further taps until onResult hides it.
                showProgress();

                // The action constant is followed by the four fields, each prefixed by "~". For
                // example, mobile 9876543210, names A and B and postal 110001 give
                // SENDER_ACTION~9876543210~A~B~110001.
                String messageBody = AppConstants.SENDER_ACTION
                        + "~" + mobile
                        + "~" + firstname
                        + "~" + lastname
                        + "~" + postal;

                Map<String, String> params = new HashMap<>();
                // FROM_KEY carries the stored username, and MESSAGE_KEY carries the joined body.
                params.put(AppConstants.FROM_KEY, session.getUsername());
                params.put(AppConstants.MESSAGE_KEY, messageBody);

                ApiClient apiClient = ApiClient.getInstance(getApplicationContext());
                // The reply comes back through onResult, and the progress dialog stays up until
                // then.
                apiClient.post(responseListener,AppConstants.DMR_URL, params);
            }else{
                SweetAlertDialog offlineDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                offlineDialog.setTitleText(getString(R.string.oops));
                offlineDialog.setContentText(getString(R.string.network_conn));
                offlineDialog.show();
            }


        }catch (Exception e)
        {
            // The tag is logged before the exception so the entry shows which screen failed.
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            e.printStackTrace();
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
            // Hidden before any branching, so every response code, including unknown ones, returns
            // control to the form.
            hideProgress();
            if (code.equals("TXN")) {

                // On success, the first name and postal fields are cleared, while mobile and last
                // name keep their values. Clearing them fires their watchers, which take the empty
                // branch and hide those labels.
                firstNameInput.setText("");
                postalInput.setText("");

                SweetAlertDialog successDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                successDialog.setTitleText(context.getResources().getString(R.string.success));
                // The server text is followed by " Id : " and the account id of
                // AppDataStore.currentUser.
                successDialog.setContentText(response+" Id : "+AppDataStore.currentUser.getAccountId());
                successDialog.setConfirmText(context.getResources().getString(R.string.ok));
                // The confirm button's action is delegated to SenderSuccessListener, which is
                // given this activity.
                successDialog.setConfirmListener(new SenderSuccessListener(this));
                successDialog.show();
            } else if(code.equals("ERR")) {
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
                // Any other code gets a warning with the generic server string, and the response
                // text is not shown.
                SweetAlertDialog errorDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                errorDialog.setTitleText(getString(R.string.oops));
                errorDialog.setContentText(getString(R.string.server));
                errorDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(e);
        }
    }
}
