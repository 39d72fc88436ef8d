package com.zenlebex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlebex.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppConstants;
import unnamed.BaseActivity;
import unnamed.ErrorLogger;
import unnamed.FeatureFlags;
import unnamed.FetchConfigListener;
import unnamed.LocalStore;
import unnamed.LoginManager;
import unnamed.NetworkUtils;
import unnamed.RemoteConfig;
import unnamed.ResponseListener;
import unnamed.SessionPrefs;
import unnamed.SweetAlertDialog;

/**
 * Login screen
 * Handles user authentication with username/password
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, ResponseListener, ActivityCompat.OnRequestPermissionsResultCallback {

    // Logging identifier for debugging
    public static final String tag = "LoginActivity";

    // UI Components
    public Context    context;
    public CoordinatorLayout   coordinatorLayout;
    public ImageView logo;
    public TextView logoText;
    public EditText usernameInput;
    public EditText passwordInput;
    public TextView usernameError;
    public TextView passwordError;
    public TextView eyeIcon,showHideText;
    public ProgressDialog progressDialog;

    // User preferences and callbacks
    public SessionPrefs sessionManager;
    public LocalStore localStore;
    public ResponseListener callback;
    public boolean rememberMe=false;

    // Remote configuration
    public RemoteConfig remoteConfig;
    public String showLabel = "Show";
    public String hideLabel = "Hide";
    public boolean showPassword = true;

    /**
     * Shows the logo with animation
     */
    public final void animateLogo() {
        try {
            Animation logoAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_lefttime);
            logo.startAnimation(logoAnimation);
        } catch (Exception e) {
            ErrorLogger.log(tag);
            ErrorLogger.log(e);
            e.printStackTrace();
        }
    }

    /**
     * Shows the logo text with animation
     */
    public final void animateLogoText() {
        try {
            Animation textAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_righttime);
            logoText.startAnimation(textAnimation);
        } catch (Exception e) {
            ErrorLogger.log(tag);
            ErrorLogger.log(e);
            e.printStackTrace();
        }
    }

    // Time tracking for "double back to exit" feature
    public static long lastBackPressTime = 0;
    
    /**
     * Two back presses less than 2000 ms apart leave the screen, and a single press only shows the
     * exit hint. The timestamp is static, so it outlives this activity instance within the
     * process. For example, a press at 10000 ms shows the hint. A press at 11500 ms then exits,
     * because 10000 + 2000 > 11500. A press at 12500 ms would show the hint again.
     */
    @Override
    public void onBackPressed() {
        // If back is pressed quickly twice, exit app
        if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
            super.onBackPressed();
        } else {
            // Show the exit hint
            Snackbar.make(coordinatorLayout, getString(R.string.exit), Snackbar.LENGTH_LONG).show(); 
        }
        // Recorded after either branch, so each press is measured against the one just before it,
        // not against the first press.
        lastBackPressTime = System.currentTimeMillis();
    }
    
    /**
     * Handles button clicks in the login UI
     * Processes login, forgot password, show/hide password actions
     */
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                // The || short-circuits, so the password is checked only once the username passes.
                // Only one field gets an error and focus per tap.
                case R.id.btn_login:
                    // Validate inputs before login
                    if (!validateUsername() || !validatePassword()) {
                        break;
                    }
                    // The keyboard is hidden after the attempt whether or not a request went out;
                    // when offline, submitLogin shows a popup instead. ALWAYS_HIDDEN undoes the
                    // ALWAYS_VISIBLE mode that focusView may have set during validation.
                    submitLogin();
                    // Hide keyboard after login
                    InputMethodManager inputManager = (InputMethodManager)
                            this.getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(passwordInput.getWindowToken(), 0);
                    this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    break;
                case R.id.btn_forgot:
                      startActivity(new Intent(LoginActivity.this,ForgotActivity.class));
                      ((Activity)context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                      break;
                // showPassword true means the field currently masks the text and this tap reveals
                // it. It starts true, matching a masked field.
                case R.id.show_hide_pw:
                    // Toggle password visibility for watching entered password
                    if(showPassword) {
                        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                        // Typeface and cursor are set again after each input type change, so both
                        // states use the same bold face and the cursor stays at the end of the
                        // text.
                        passwordInput.setTypeface(null, Typeface.BOLD);
                        passwordInput.setSelection(passwordInput.getText().length());
                        showPassword = false;
                        showHideText.setText(hideLabel);
                        showHideText.setTextColor(Color.BLACK);
                        eyeIcon.setTextColor(Color.BLACK);
                    } else {
                        passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | 
                                                   InputType.TYPE_TEXT_VARIATION_PASSWORD);
                        passwordInput.setTypeface(null, Typeface.BOLD);
                        passwordInput.setSelection(passwordInput.getText().length());
                        showPassword = true;
                        showHideText.setText(showLabel);
                        // Black at 0x40 alpha dims the label and icon while the password is
                        // masked; plain black marks the revealed state.
                        showHideText.setTextColor(Color.parseColor("#40000000"));
                        eyeIcon.setTextColor(Color.parseColor("#40000000"));
                    }
                    break;
                default:
                    // Do nothing for other clicks
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(tag);
            ErrorLogger.log(e);
        }
    }
    
    /**
     * Called when activity is first created
     * Sets up UI, initializes components and animations
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        
        // Hide keyboard at activity start
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        
        // Set the layout
        setContentView(R.layout.activity_login);
        
        // Initialize context, callback, and managers
        context = this;
        callback = this;
        sessionManager = new SessionPrefs(getApplicationContext());
        // Below, every creation of this screen stores the "logout" state with all other login
        // fields empty, so arriving here replaces whatever session was saved.
        localStore = new LocalStore(getApplicationContext());
        
        // Clear the stored session
        sessionManager.saveLogin(context, "logout", "", "", "", "", "", "", "", "");
        
        // Setup progress dialog
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so it stays up until hideProgress runs from onResult.
        progressDialog.setCancelable(false);
        
        // Find and initialize all UI components
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator2);
        usernameInput = (EditText) findViewById(R.id.input_username);
        usernameError = (TextView) findViewById(R.id.errorinputUserName);
        passwordInput = (EditText) findViewById(R.id.input_password);
        passwordError = (TextView) findViewById(R.id.errorinputPassword);
        logo = (ImageView) findViewById(R.id.logo);
        logoText = (TextView) findViewById(R.id.logo_text);
        findViewById(R.id.btn_login).setOnClickListener(this);
        showHideText = (TextView) findViewById(R.id.show_hide);
        eyeIcon  = (TextView) findViewById(R.id.eye);

        // Setup button click listeners
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.show_hide_pw).setOnClickListener(this);
        findViewById(R.id.btn_forgot).setOnClickListener(this);

        // rememberMe starts false on each creation and is only read when the login request is
        // built.
        CheckBox rememberBox = (CheckBox) findViewById(R.id.remember);
        rememberBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                rememberMe    =   isChecked;
            }
        });
        
        // Setup remote configuration
        try {
            // Any exception in this block skips its remaining steps, including the animations. The
            // text watchers below are still added.
            initRemoteConfig();
            
            // Check if app should close
            if (sessionManager.getClose().equals("true")) {
                // finish() does not return early, so the animations and watchers below still run
                // on a closing activity.
                finish();
            }
            
            // Start animations
            animateLogo();
            animateLogoText();
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(tag);
            ErrorLogger.log(e);
        }
        
        // Add input validation listeners
        usernameInput.addTextChangedListener(new InputWatcher(usernameInput));
        passwordInput.addTextChangedListener(new InputWatcher(passwordInput));
    }
    
    /**
     * Called when activity is paused
     */
    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Called when activity is resumed
     */
    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Fetches the remote configuration
     */
    public final void fetchConfig() {
        try {
            long cacheExpiration = AppConstants.CACHE_TTL_SECONDS;
            // When this setting reports true, the expiration is zero, so a cached config is not
            // reused and the fetch goes to the server.
            if (remoteConfig.getSettingsState().getConfigSettings().getEnabled()) {
                cacheExpiration = 0;
            }

            // Fetch remote config asynchronously
            remoteConfig.fetch(cacheExpiration)
                    .addOnCompleteListener(LoginActivity.this, new FetchConfigListener(this));
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(tag);
            ErrorLogger.log(e);
        }
    }
    
    /**
     * Hides the progress dialog
     */
    public final void hideProgress() {
        if(progressDialog.isShowing()) progressDialog.dismiss();
    }
    
    /**
     * Initializes the remote configuration
     */
    public final void initRemoteConfig() {
        try {
            // Get app configuration from remote
            remoteConfig = RemoteConfig.getInstance();
            
            FeatureFlags enableConfig = new FeatureFlags.Builder()
                    .setEnabled(AppConstants.loggingEnabled)
                    .build();
            remoteConfig.setConfigFlags(enableConfig);
            
            // Set default values from existing configuration
            Map<String, Object> configDefaults = new HashMap<>();
            // The last stored icon path is the default, so it stays in effect when offline or when
            // a fetch fails.
            configDefaults.put(AppConstants.ICON_PATH_KEY, sessionManager.getIcon());
            remoteConfig.setDefaults(configDefaults);
            
            // Fetch config if network available
            if (NetworkUtils.Connectivity.isConnected(context))
                fetchConfig();
            else
                Toast.makeText(getApplicationContext(), getApplicationContext().
                        getResources().getString(R.string.network_conn), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(tag);
            ErrorLogger.log(e);
        }
    }
    
    /**
     * Shows the progress dialog
     */
    public final void showProgress() {
        if(!progressDialog.isShowing()) progressDialog.show();
    }
    
    /**
     * Submits login information to the server
     */
    public final void submitLogin() {
        try {
            if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {
                // Show progress dialog while connecting
                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                showProgress();
                
                // Prepare login parameters
                Map<String, String> loginData = new HashMap<>();
                // Both fields are trimmed here as in validation, so " abcdefghij " is sent as ten
                // characters. The MESSAGE_KEY entry carries the password after the AUTH_TOKEN_PREFIX
                // prefix, while login also receives the bare trimmed password.
                loginData.put(AppConstants.FROM_KEY, usernameInput.getText().toString().trim());
                loginData.put(AppConstants.MESSAGE_KEY, AppConstants.AUTH_TOKEN_PREFIX + passwordInput.getText().toString().trim());
                
                // Send login request to server using LoginManager
                LoginManager.getInstance(getApplicationContext()).login(
                    callback,
                    usernameInput.getText().toString().trim(),
                    passwordInput.getText().toString().trim(),
                    rememberMe,
                    AppConstants.MY_APP_URL,
                    loginData
                );
            } else {
                // Show network error if offline
                SweetAlertDialog sDialog = new SweetAlertDialog(this.context, SweetAlertDialog.ERROR_TYPE);
                sDialog.setTitleText(this.getString(R.string.oops));
                sDialog.setContentText(this.getString(R.string.network_conn));
                sDialog.show();
            }
        } catch (Exception ex) {
            ErrorLogger.log(tag);
            ErrorLogger.log(ex);
            ex.printStackTrace();
        }
    }
    
    /**
     * Validates password input
     */
    public final boolean validatePassword() {
        try {
            // Only emptiness after trimming is checked, so a password made only of spaces counts
            // as empty.
            if (passwordInput.getText().toString().trim().length() < 1) {
                passwordError.setText(getString(R.string.err_msg_password));
                passwordError.setVisibility(View.VISIBLE);
                focusView(passwordInput);
                return false;
            }
            passwordError.setVisibility(View.GONE);
            return true;
        } catch (Exception ex) {
            ErrorLogger.log(tag);
            ErrorLogger.log(ex);
            ex.printStackTrace();
            return false;
        }
    }
    
    /**
     * Validates username input
     * Checks if username is empty or too short
     */
    public final boolean validateUsername() {
        // A username needs at least 10 characters after trimming. Empty input shows the required
        // message, 1 to 9 characters show the too-short message, and 10 or more hide the error.
        try {
            // Check if username is empty
            if (usernameInput.getText().toString().trim().length() < 1) {
                usernameError.setText(getString(R.string.err_msg_usernamep));
                usernameError.setVisibility(View.VISIBLE);
                focusView(usernameInput);
                return false;
            }
            // Check if username is too short
            else if (usernameInput.getText().toString().trim().length() <= 9) {
                usernameError.setText(getString(R.string.err_v_msg_usernamep));
                usernameError.setVisibility(View.VISIBLE);
                focusView(usernameInput);
                return false;
            } else {
                // Username is valid
                usernameError.setVisibility(View.GONE);
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ErrorLogger.log(ex);
            return false;
        }
    }
    
    /**
     * Sets focus to a view and shows soft keyboard
     * @param view The view to focus
     */
    public final void focusView(View view) {
        // The keyboard mode is forced visible only when the view actually took focus.
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }
    
    /**
     * Processes login response from server
     * @param code Response code: 0=success, 1=failure, ERROR=error
     * @param message Response message from server
     */
    @Override
    public void onResult(String code, String message) {
        // hideProgress runs before the code is compared, so the dialog closes even when code is
        // null and equals throws. "0" opens the main screen, "1" and "ERROR" show message, and
        // anything else shows the generic server text.
        try {
            // Hide progress dialog
            hideProgress();

            // Process based on response code
            if (code.equals("0")) {
                // Login successful - go to main screen
                Intent intent = new Intent(this, CustomMain.class);
                startActivity(intent);
                // Finished so that back from the main screen does not return to login.
                finish();
            }
            else if (code.equals("1")) {
                // Login failed - show error message
                SweetAlertDialog sDialog = new SweetAlertDialog(this.context, SweetAlertDialog.ERROR_TYPE);
                sDialog.setTitleText(this.getString(R.string.oops));
                sDialog.setContentText(message);
                sDialog.show();
            }
            else if (code.equals("ERROR")) {
                // Server error - show error message
                SweetAlertDialog sDialog = new SweetAlertDialog(this.context, SweetAlertDialog.WARNING_TYPE);
                sDialog.setTitleText(this.getString(R.string.oops));
                sDialog.setContentText(message);
                sDialog.show();
            }
            else {
                // Unknown error - show generic server error
                SweetAlertDialog sDialog = new SweetAlertDialog(this.context, SweetAlertDialog.WARNING_TYPE);
                sDialog.setTitleText(this.getString(R.string.oops));
                sDialog.setContentText(this.getString(R.string.server));
                sDialog.show();
            }
        } catch (Exception e) {
            ErrorLogger.log(tag);
            ErrorLogger.log(e);
            e.printStackTrace();
        }
    }
    
    /**
     * Watches for text changes in input fields to validate
     * Used to show/hide error messages as user types
     */
    private class InputWatcher implements TextWatcher {

        public View view;

        public InputWatcher(View view) {
            this.view = view;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Validates live only while the trimmed field has text; clearing it hides the error
         * instead of showing the required message. The validators call focusView, so typing can
         * switch the keyboard mode to ALWAYS_VISIBLE. Views other than the two inputs are ignored.
         */
        @Override
        public void afterTextChanged(Editable editable) {
            try {
                // Validate field as user types
                switch (view.getId()) {
                    case R.id.input_username:
                        if (!usernameInput.getText().toString().trim().isEmpty()) {
                            validateUsername();
                        } else {
                            usernameError.setVisibility(View.GONE);
                        }
                        break;
                    case R.id.input_password:
                        if (!passwordInput.getText().toString().trim().isEmpty()) {
                            validatePassword();
                        } else {
                            passwordError.setVisibility(View.GONE);
                        }
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                ErrorLogger.log(ex);
            }
        }
    }
}
