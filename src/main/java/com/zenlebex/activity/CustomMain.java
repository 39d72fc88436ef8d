/*
 * Runs the signed-in user's home screen. It fills a header with the name, mobile number and two
 * wallet balances, and picks a drawer menu and home fragment from the stored login role. It sends
 * several server requests and takes their replies in two onResult callbacks. All of them share
 * userSession, which holds the stored login, and progressDialog, which the request methods show
 * and the string onResult hides. onCreate must set context, the listener fields and the session
 * objects before any request runs, because every request method reads them. The static
 * AppConstants fields assigned in onCreate point other code at the current instance.
 */
package com.zenlebex.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlebex.R;

import java.util.HashMap;
import java.util.Map;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import android.support.v7.app.AppCompatDelegate;
import unnamed.AppConstants;
import unnamed.DistributorActivity;
import unnamed.DismissClickListener;
import unnamed.ComplaintSubmitListener;
import unnamed.DistHomeFragment;
import unnamed.ErrorLogger;
import unnamed.LocalStore;
import unnamed.NetworkUtils;
import unnamed.OverviewRequester;
import unnamed.RechargeApi;
import unnamed.RechargeDetails;
import unnamed.RechargesFragment;
import unnamed.ErrorConfirmListener;
import unnamed.ResetMpinConfirmListener;
import unnamed.ResponseHandler;
import unnamed.ResponseListener;
import unnamed.SessionPrefs;
import unnamed.StatusRequester;
import unnamed.SweetAlertDialog;
import unnamed.TransferService;
import unnamed.WalletClickListener;

/**
 * Is both the drawer's item listener and the target of both onResult callbacks. Every request
 * below passes the responseListener field, which holds this instance, so all replies arrive back
 * here.
 */
public class CustomMain extends DistributorActivity implements NavigationView.OnNavigationItemSelectedListener, ResponseListener, ResponseHandler {
    static {
        // Runs once when the class loads, before any onCreate. It lets AppCompat load vector
        // drawables that are referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Tag passed to ErrorLogger.log in most of the catch blocks below.
     */
    public static final String TAG = "CustomMain";
    /**
     * Static, so the value carries over to a new instance of this activity. Its start value of 0
     * makes the first back press show the toast rather than exit.
     */
    public static long lastBackPressTime = 0;
    /**
     * Stored login data: name, mobile, role, both balances, username, password and auth token. It
     * is read on every header refresh and cleared on logout.
     */
    public SessionPrefs userSession;
    public LocalStore prefStore;
    public Context context;
    /**
     * One non-cancellable spinner shared by all requests. showProgress and hideProgress guard it
     * so that it is never shown twice or dismissed while hidden.
     */
    public ProgressDialog progressDialog;
    public Toolbar toolbar;
    public NavigationView navigationView;
    /**
     * Header views. They are looked up again on each refresh because onResult replaces nameView
     * and numberView through findViewById.
     */
    public TextView nameView, numberView, balanceView, balanceView2;
    /**
     * Both fields are this activity. The instance is passed to the request classes as the listener
     * and published as AppConstants.mainScreenListener.
     */
    public ResponseListener responseListener;
    public ResponseHandler eventListener;
    public boolean isLoading = false;
    public Bundle savedState = null;

    // Entry points used by the separate listener classes
    public static void callAccountUpdate(CustomMain main) {
        // Shows the spinner and fetches fresh account data. The no-spinner variant runs after each
        // session onResult.
        main.requestAccountUpdateWithProgress();
    }

    public static void callStatusRequest(CustomMain main) {
        // Sends the reset-MPIN request with a spinner.
        main.requestStatusWithProgress();
    }

    public static void callMessageRequest(CustomMain main, String message) {
        // Sends the message argument as the reason in a commission-status request.
        main.sendMessageRequest(message);
    }

    @Override
    public void onBackPressed() {
        // Double-press exit. For example, a press at 10000 ms stores 10000. A second press at
        // 11500 ms passes, because 10000 + 2000 = 12000 > 11500, and the activity closes. A second
        // press at 12500 ms only shows the toast again.
        try {

            if (lastBackPressTime + 2000 > System.currentTimeMillis()) {
                super.onBackPressed();
            } else
                Toast.makeText(context, getString(R.string.exit), Toast.LENGTH_LONG).show();
            // Updated on every press, the exiting one included. The 2000 ms window therefore
            // always counts from the most recent press.
            lastBackPressTime = System.currentTimeMillis();
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Set before super.onCreate so that the keyboard stays hidden when the first layout
        // appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_bar_main);
        savedState = savedInstanceState;

        // These assignments come before any request method runs, because those methods pass
        // responseListener and read context for their dialogs.
        context = CustomMain.this;
        // Static global references to this activity, so later instances overwrite them.
        AppConstants.appContext = context;
        responseListener = CustomMain.this;
        eventListener = CustomMain.this;
        AppConstants.mainScreenListener = eventListener;


        userSession = new SessionPrefs(getApplicationContext());
        prefStore = new LocalStore(getApplicationContext());

        // Created once with the activity context and made non-cancellable, so the user cannot
        // dismiss it while a request is in flight.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);


        toolbar = (Toolbar) findViewById(R.id.toolbar);


        try {

            nameView = (TextView) findViewById(R.id.name);
            nameView.setText(userSession.getLoginName());
            numberView = (TextView) findViewById(R.id.no);
            numberView.setText(userSession.getLoginMobile());
            balanceView = (TextView) findViewById(R.id.bal);
            // Double.valueOf(...).toString() prints the value as a double. A balance of 150 shows
            // as "150.0" after the wallet and rupee prefixes. If Double.valueOf throws, the catch
            // below skips all later setup, including the drawer and the wallet listener.
            balanceView.setText((AppConstants.W1_PREFIX + AppConstants.RUPEE_PREFIX)
                    + Double.valueOf(userSession.getLoginBalance()).toString());

            balanceView2 = (TextView) findViewById(R.id.bal2);
            balanceView2.setText((AppConstants.W2_PREFIX + AppConstants.RUPEE_PREFIX)
                    + Double.valueOf(userSession.getLoginBalance2()).toString());

            // While retryEnabled is set, no drawer, menu or home fragment is built; only the
            // overview and summary requests go out. The role branches run after
            // onResult gets "000", clears the flag and restarts this activity.
            if (AppConstants.retryEnabled) {
                requestOverview();
                requestSummary();

            } else if (userSession.getLoginRole().equals("Retailer")) {
                // inflate fragment
                ActionBarDrawerToggle toggle;
                // The Retailer and Dealer/Distributor branches differ only in the menu resource
                // and the home fragment. Role names are matched exactly and are case-sensitive.
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                toggle = new ActionBarDrawerToggle(
                        this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
                // syncState aligns the toolbar's drawer icon with the drawer's current open or
                // closed state.
                drawer.setDrawerListener(toggle);
                toggle.syncState();
                navigationView = (NavigationView) findViewById(R.id.nav_view);
                navigationView.setNavigationItemSelectedListener(this);
                // The menu is cleared before inflating so that the role menu is the only one
                // present.
                navigationView.getMenu().clear();
                navigationView.inflateMenu(R.menu.drawer_retailer_navigation);

                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                // replace puts the home fragment into rootLayout in place of any fragment already
                // there.
                fragmentTransaction.replace(R.id.rootLayout, RechargesFragment.newInstance());
                fragmentTransaction.commit();

            } else if ((userSession.getLoginRole().equals("Dealer"))
                    || (userSession.getLoginRole().equals("Distributor"))) {

                ActionBarDrawerToggle toggle;
                DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
                toggle = new ActionBarDrawerToggle(
                        this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
                drawer.setDrawerListener(toggle);
                toggle.syncState();
                navigationView = (NavigationView) findViewById(R.id.nav_view);
                navigationView.setNavigationItemSelectedListener(this);
                navigationView.getMenu().clear();
                navigationView.inflateMenu(R.menu.drawer_dealer_navigation);

                FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.rootLayout, DistHomeFragment.newInstance());
                fragmentTransaction.commit();
            } else {
                // Any role other than the three known names clears the stored login with the
                // logout action and shows the no-internet layout with a generic warning.
                userSession.saveLogin(null, AppConstants.LOGOUT_ACTION,
                        "", "", "", "", "", "", "", "");
                setContentView(R.layout.activity_nointernet);
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops));
                messageDialog.setContentText(getString(R.string.something_try));
                messageDialog.show();
            }

            // Runs after whichever branch was taken, so it looks up the wallet view in the layout
            // that is current at that point.
            findViewById(R.id.wallet).setOnClickListener(new WalletClickListener(CustomMain.this));
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }

    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    public final void hideProgress() {
        // The isShowing check lets hideProgress be called after any reply, including one from a
        // request that showed no spinner.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Requests the operators action through RechargeApi without a spinner. It runs only on the
     * retry path of onCreate.
     */
    public final void requestSummary() {
        try {
            // With no connection, only a warning dialog appears and nothing is sent.
            if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {

                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.FROM_KEY, userSession.getUsername());
                params.put(AppConstants.MESSAGE_KEY, AppConstants.OPERATORS_ACTION);
                RechargeApi rechargeApi = RechargeApi.getInstance(getApplicationContext());
                rechargeApi.sendRequest(responseListener, AppConstants.MY_APP_URL, params);
            } else {
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops));
                messageDialog.setContentText(getString(R.string.network_conn));
                messageDialog.show();
            }
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }
    }

    public final void showComplaintDialog() {
        try {
            // A title-less, non-cancellable dialog, so back presses and outside taps do not close
            // it. The two buttons' listeners receive the dialog.
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);

            // The transparent window background leaves only the complain_status layout's own
            // background visible.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.complain_status);

            final EditText reasonInput = (EditText) dialog.findViewById(R.id.input_reason);

            Button cancelButton = (Button) dialog.findViewById(R.id.cancel);
            cancelButton.setOnClickListener(new DismissClickListener(CustomMain.this, dialog));

            Button submitButton = (Button) dialog.findViewById(R.id.btn_submit);
            // The submit listener gets the reason field and the dialog, not the text, so it reads
            // the input at click time.
            submitButton.setOnClickListener(new ComplaintSubmitListener(CustomMain.this, reasonInput, dialog));
            dialog.show();
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * The request carries the reset-MPIN action, not a status query. The spinner shown here is
     * dismissed by hideProgress in onResult.
     */
    public final void requestStatusWithProgress() {
        try {
            // Uses the activity context for the connectivity check and the requester, while most
            // other requests use the application context.
            if (NetworkUtils.Connectivity.isConnected(context)) {

                // The spinner is set up before the request is sent, so a fast reply can still find
                // it showing and hide it.
                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                showProgress();

                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.FROM_KEY, userSession.getUsername());
                params.put(AppConstants.MESSAGE_KEY, AppConstants.RESET_MPIN_ACTION);
                // The same StatusRequester as sendMessageRequest. The two differ only in the
                // message parameter.
                StatusRequester mpinRequester = StatusRequester.getInstance(context);
                mpinRequester.sendRequest(responseListener, AppConstants.MY_APP_URL, params);
            } else {
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(context.getString(R.string.oops));
                messageDialog.setContentText(context.getString(R.string.network_conn));
                messageDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.logException(e);
        }
    }

    /**
     * Requests the banner action through OverviewRequester without a spinner. onCreate sends it
     * before requestSummary on the retry path.
     */
    public void requestOverview() {
        try {
            if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {

                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.FROM_KEY, userSession.getUsername());
                params.put(AppConstants.MESSAGE_KEY, AppConstants.BANNER_ACTION);
                OverviewRequester overviewRequester = OverviewRequester.getInstance(getApplicationContext());
                overviewRequester.sendRequest(responseListener, AppConstants.MY_APP_URL, params);
            } else {
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops));
                messageDialog.setContentText(getString(R.string.network_conn));
                messageDialog.show();
            }
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }
    }

    public final void showProgress() {
        // Guard against a second show while an earlier request still has the spinner up.
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Silent variant with no spinner, used after each onResult. Its no-network dialog is an error,
     * unlike the warning used by the other requests.
     */
    public final void requestAccountUpdate() {
        try {
            if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {

                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.FROM_KEY, userSession.getUsername());
                // Here the message parameter carries the stored auth token, not an action constant
                // as in the other requests.
                params.put(AppConstants.MESSAGE_KEY, userSession.getAuthToken());
                TransferService transferService = TransferService.getInstance(getApplicationContext());
                // Unlike the other requesters, this call also passes the stored username and
                // password and the flag true.
                transferService.sendRequest(responseListener, userSession.getUsername(), userSession.getUserPass(),
                        true, AppConstants.MY_APP_URL, params);
            } else {
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                messageDialog.setTitleText(getString(R.string.oops));
                messageDialog.setContentText(getString(R.string.network_conn));
                messageDialog.show();
            }
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Same request as requestAccountUpdate, plus the shared spinner. It is reached through
     * callAccountUpdate.
     */
    public final void requestAccountUpdateWithProgress() {
        try {
            if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {

                // The message is set on each call because the same dialog is reused for every
                // request.
                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                showProgress();

                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.FROM_KEY, userSession.getUsername());
                params.put(AppConstants.MESSAGE_KEY, userSession.getAuthToken());
                TransferService transferService = TransferService.getInstance(getApplicationContext());
                transferService.sendRequest(responseListener, userSession.getUsername(), userSession.getUserPass(),
                        true, AppConstants.MY_APP_URL, params);
            } else {
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                messageDialog.setTitleText(getString(R.string.oops));
                messageDialog.setContentText(getString(R.string.network_conn));
                messageDialog.show();
            }
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Returns true after handling any item, which marks the item as selected. It returns false
     * only when an exception is caught.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.

        try {
            int id = item.getItemId();
            // Home reloads the role's fragment and sets the toolbar title. A role matching neither
            // branch changes only the title.
            if (id == R.id.nav_home) {
                toolbar.setTitle(getResources().getString(R.string.icon_home));
                if (userSession.getLoginRole().equals("Retailer")) {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.rootLayout, RechargesFragment.newInstance());
                    fragmentTransaction.commit();
                } else if ((userSession.getLoginRole().equals("Dealer"))
                        || (userSession.getLoginRole().equals("Distributor"))) {
                    FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.rootLayout, DistHomeFragment.newInstance());
                    fragmentTransaction.commit();
                }
            } else if (id == R.id.nav_Last25) {
                // Each report or info item opens its own activity with the same right-to-left
                // slide. context is this activity, so the cast always succeeds.
                startActivity(new Intent(context, LastTransActivity.class));
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (id == R.id.nav_Transaction_Report) {
                startActivity(new Intent(context, TransactionReportActivity.class));
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (id == R.id.nav_DMR_Transaction_Report) {
                startActivity(new Intent(context, DMRTransactionReportActivity.class));
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (id == R.id.nav_Purchase_Report) {
                startActivity(new Intent(context, PurchaseReportActivity.class));
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (id == R.id.nav_Daily_statement) {
                startActivity(new Intent(context, DailyActivity.class));
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (id == R.id.nav_Comm_Status) {
                // Opens the reason dialog. Submitting it leads to a commission-status request.
                showComplaintDialog();
            } else if (id == R.id.nav_refund_report) {
                startActivity(new Intent(context, RefundReportActivity.class));
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (id == R.id.nav_my_Commission) {
                startActivity(new Intent(context, CommReportActivity.class));
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (id == R.id.nav_retailer_wise) {
                startActivity(new Intent(context, RetailerWiseActivity.class));
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (id == R.id.nav_Commission) {
                startActivity(new Intent(context, MyCommActivity.class));
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (id == R.id.nav_Customer_Number_Search) {
                startActivity(new Intent(context, SearchACNOReportActivity.class));
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (id == R.id.nav_Transaction_ID_Search) {
                startActivity(new Intent(context, TransIDActivity.class));
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (id == R.id.nav_contact_us) {
                startActivity(new Intent(context, ContactUsActivity.class));
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (id == R.id.nav_reset_mpin) {

                // Asks for confirmation before resetting the MPIN. The no and yes buttons get
                // separate listeners, both holding this activity.
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(context.getResources().getString(R.string.are));
                messageDialog.setContentText(context.getResources().getString(R.string.reset));
                messageDialog.setCancelText(context.getResources().getString(R.string.no));
                messageDialog.setConfirmText(context.getResources().getString(R.string.yes));
                messageDialog.setCancelButtonVisible(true);
                messageDialog.setCancelListener(new ErrorConfirmListener(CustomMain.this));
                messageDialog.setConfirmListener(new ResetMpinConfirmListener(CustomMain.this));
                messageDialog.show();

            } else if (id == R.id.nav_change_password) {
                startActivity(new Intent(context, ChangePasswordActivity.class));
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (id == R.id.nav_about_us) {
                startActivity(new Intent(context, AboutUsActivity.class));
                ((Activity) context).overridePendingTransition(R.anim.abc_anim_android_rl, R.anim.abc_anim);
            } else if (id == R.id.nav_logout) {
                // Clears the stored login with the logout action, then closes this screen.
                userSession.saveLogin(null, AppConstants.LOGOUT_ACTION,
                        "", "", "", "", "", "", "", "");
                ((Activity) context).finish();
            }

            // Runs after every branch, logout included, so the drawer is closed before the method
            // returns true.
            DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
            drawer.closeDrawer(GravityCompat.START);
            return true;
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Refreshes the header from the session passed in, or from the stored session when that is
     * null. It then fetches account data again with no spinner and sets up the image loader.
     */
    @Override
    public void onResult(SessionPrefs session, RechargeDetails response, String result, String message) {
        try {
            if (session != null) {
                balanceView.setText((AppConstants.W1_PREFIX + AppConstants.RUPEE_PREFIX)
                        + Double.valueOf(session.getLoginBalance()).toString());

                balanceView2.setText((AppConstants.W2_PREFIX + AppConstants.RUPEE_PREFIX)
                        + Double.valueOf(session.getLoginBalance2()).toString());

                // nameView and numberView are looked up again before each update, which rebinds
                // the fields to the current layout.
                nameView = (TextView) findViewById(R.id.name);
                nameView.setText(session.getLoginName());
                numberView = (TextView) findViewById(R.id.no);
                numberView.setText(session.getLoginMobile());
            } else {
                balanceView.setText((AppConstants.W1_PREFIX + AppConstants.RUPEE_PREFIX)
                        + Double.valueOf(userSession.getLoginBalance()).toString());
                balanceView2.setText((AppConstants.W2_PREFIX + AppConstants.RUPEE_PREFIX)
                        + Double.valueOf(userSession.getLoginBalance2()).toString());
                nameView = (TextView) findViewById(R.id.name);
                nameView.setText(userSession.getLoginName());
                numberView = (TextView) findViewById(R.id.no);
                numberView.setText(userSession.getLoginMobile());
            }

            // Each session callback triggers a silent account refresh.
            requestAccountUpdate();
            ImageLoader imageLoader = ImageLoader.getInstance();
            // The isInited check makes the default ImageLoader configuration apply only the first
            // time this runs in the process.
            if (!imageLoader.isInited()) {
                ImageLoaderConfiguration config = ImageLoaderConfiguration.createDefault(this);
                imageLoader.init(config);
            }

        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * The reason is passed through as typed, with no trimming or length check.
     */
    public final void sendMessageRequest(String reason) {
        try {
            // The spinner is shown only when a connection exists, so the no-network path leaves
            // nothing to hide.
            if (NetworkUtils.Connectivity.isConnected(context)) {

                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                showProgress();

                // The server message is the action and the argument joined by "~". A reason of "abc"
                // gives the action followed by "~abc", and an empty reason leaves a trailing "~". A
                // "~" inside reason is sent as is and adds another separator.
                String message = AppConstants.COMMISSION_STATUS_ACTION + "~" + reason;
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.FROM_KEY, userSession.getUsername());
                params.put(AppConstants.MESSAGE_KEY, message);
                StatusRequester statusRequester = StatusRequester.getInstance(context);
                statusRequester.sendRequest(responseListener, AppConstants.MY_APP_URL, params);
            } else {
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(context.getString(R.string.oops));
                messageDialog.setContentText(context.getString(R.string.network_conn));
                messageDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.logException(e);
        }
    }

    /**
     * Handles string results from the request classes. hideProgress comes first, so the spinner
     * closes whatever the result.
     */
    @Override
    public void onResult(String result, String message) {
        try {
            hideProgress();
            // Result codes are matched as exact strings: "1000" refreshes the header, "000"
            // restarts, "0" and "1" show the server message, and "ERROR" shows it in a warning
            // dialog. Any other value replaces the whole layout with the no-internet screen. A
            // null result throws and is logged, after the progress dialog is already hidden.
            if (result.equals("1000")) {
                //update ui
                balanceView.setText((AppConstants.W1_PREFIX + AppConstants.RUPEE_PREFIX)
                        + Double.valueOf(userSession.getLoginBalance()).toString());
                // Same refresh as in the session onResult, but always from the stored userSession.
                balanceView2.setText((AppConstants.W2_PREFIX + AppConstants.RUPEE_PREFIX)
                        + Double.valueOf(userSession.getLoginBalance2()).toString());
                nameView = (TextView) findViewById(R.id.name);
                nameView.setText(userSession.getLoginName());
                numberView = (TextView) findViewById(R.id.no);
                numberView.setText(userSession.getLoginMobile());


                // The toast joins the raw stored balances without Double.valueOf, so its format
                // can differ from the header. For example, a stored "150" reads as "150" here but
                // "150.0" above.
                Toast toast = Toast.makeText(context, (AppConstants.W1_PREFIX + AppConstants.RUPEE_PREFIX)
                        + userSession.getLoginBalance() + "\n"
                        + (AppConstants.W2_PREFIX + AppConstants.RUPEE_PREFIX)
                        + userSession.getLoginBalance2(), Toast.LENGTH_SHORT);
                // Gravity.TOP with zero offsets places the toast at the top edge of the screen.
                toast.setGravity(Gravity.TOP, 0, 0);
                toast.show();
            } else if (result.equals("000")) {

                // The flag is cleared before the restart, so the new instance takes a role branch
                // in onCreate instead of the retry path.
                AppConstants.retryEnabled = false;
                Intent intent = getIntent();
                // Starts a new instance of this activity from its own intent, then finishes the
                // current one.
                startActivity(intent);
                finish();

            } else if (result.equals("0")) {
                // Success dialog, with the server's own text as content.
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                messageDialog.setTitleText(context.getResources().getString(R.string.success));
                messageDialog.setContentText(message);
                messageDialog.show();
            } else if (result.equals("1")) {
                // Error dialog with the server's message as content. ERROR below uses a warning
                // style with the same content.
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
                messageDialog.setTitleText(context.getString(R.string.oops));
                messageDialog.setContentText(message);
                messageDialog.show();
            } else if (result.equals("ERROR")) {
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(context.getString(R.string.oops));
                messageDialog.setContentText(message);
                messageDialog.show();
            } else {
                // Replaces the whole screen with the no-internet layout. The drawer and header are
                // gone until the activity is created again.
                setContentView(R.layout.activity_nointernet);
                SweetAlertDialog messageDialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                messageDialog.setTitleText(getString(R.string.oops));
                messageDialog.setContentText(getString(R.string.network_conn));
                messageDialog.show();
            }
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }
    }
}
