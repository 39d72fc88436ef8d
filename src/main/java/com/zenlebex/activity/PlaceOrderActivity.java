/*
 * Shows an order summary for the cart held in SessionPrefs and submits it as an order. onCreate
 * parses the cart JSON, sums each item's subtotal, GST and total price for display, and stores the
 * total in `amount`. The confirm button's onClick checks that total and, for the "WAL" mode, the
 * login balance, then calls placeOrder. Both the order request and the later balance refresh are
 * given this activity as their listener, so onResult decides what happens next from the result
 * code. On the two order outcomes it clears the cart and notifies the shared cart listener.
 */
package com.zenlebex.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlebex.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import android.support.v7.app.AppCompatDelegate;
import unnamed.AppConstants;
import unnamed.BaseActivity;
import unnamed.CartUpdateListener;
import unnamed.ErrorLogger;
import unnamed.ErrorConfirmListener;
import unnamed.LoginManager;
import unnamed.NetworkUtils;
import unnamed.OrderRequester;
import unnamed.PaymentModeListener;
import unnamed.ResponseHandler;
import unnamed.ResponseListener;
import unnamed.SessionPrefs;
import unnamed.SuccessConfirmListener;
import unnamed.SweetAlertDialog;

public class PlaceOrderActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    /**
     * Written to ErrorLogger ahead of every logged exception, so log entries can be traced to this
     * screen.
     */
    public static final String TAG = PlaceOrderActivity.class.getSimpleName();
    public RadioGroup radioGroup;
    public ProgressDialog progressDialog = null;
    /**
     * Starts as "WAL"; onClick only compares the order total against the login balance while the
     * mode still equals "WAL".
     */
    public String paymentMode = "WAL";
    /**
     * Holds the cart total as a two-decimal string set in onCreate, for example 150.5 becomes
     * "150.50"; onClick parses it and requires it to be greater than 1.
     */
    public String amount = "0";
    /**
     * Parsed from the session cart in onCreate, or left as an empty array when the cart is blank,
     * so onClick can test its length without a null check.
     */
    public JSONArray cartItems;
    public Toolbar toolbar;
    public TextView totalPriceText, amountText, quantityText, gstText, logoText;
    public ImageView logoImage;
    public Context context;
    public SessionPrefs session;
    /**
     * Set to this activity in onCreate and handed to both placeOrder and refreshBalance, which
     * makes onResult the single place where their replies are handled.
     */
    public ResponseListener listener;
    /**
     * Read once from the static AppConstants.mainScreenListener when the screen is created; it may
     * be null, so onResult checks it before use.
     */
    public ResponseHandler walletUpdater;
    public CartUpdateListener cartCallback;

    static {
        // Runs once when the class is loaded and turns on AppCompat's loading of vector drawables
        // from resources for the whole process.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View view) {
        // Any exception in the checks below, such as a balance string that Double.parseDouble
        // cannot read, is logged and shown as a generic toast instead of crashing.
        try {
            switch (view.getId()) {
                case R.id.confirm:

                    // Three nested checks (parsed items, the raw session cart, and the total) all
                    // end in the same empty-cart toast.
                    if (cartItems.length() > 0) {

                        if (session.getCart().length() > 0) {

                            // The total must exceed 1: "1.00" is refused and "1.01" is accepted.
                            // The "0.00" set for an empty cart is refused here too.
                            if (!amount.equals("") && Double.parseDouble(amount) > 1) {

                                // The payload is rebuilt from the current session cart rather than
                                // from cartItems, and is sent as {"data": [...items...]}.
                                JSONArray cartArray = new JSONArray(session.getCart());
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("data", cartArray);

                                if (paymentMode.equals("WAL")) {
                                    // Example: with amount "250.00" and a login balance of "200",
                                    // the order is not sent and the toast shows the available
                                    // limit.
                                    if (Double.parseDouble(amount) <= Double.parseDouble(session.getLoginBalance())) {
                                        placeOrder(paymentMode, jsonObject.toString(), amount);
                                    } else {
                                        Toast.makeText(context, "Available Limit \u20b9 " + session.getLoginBalance(), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    placeOrder(paymentMode, jsonObject.toString(), amount);
                                }
                            } else {
                                Toast.makeText(context, AppConstants.EMPTY_CART_MESSAGE, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, AppConstants.EMPTY_CART_MESSAGE, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, AppConstants.EMPTY_CART_MESSAGE, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            e.printStackTrace();
            Toast.makeText(context, getString(R.string.something_try), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_placeorder);
        context = this;
        listener = this;
        // Both listeners are read from static AppConstants fields at creation, so later changes to
        // those fields are not seen here.
        walletUpdater = AppConstants.mainScreenListener;
        cartCallback = AppConstants.primaryCartListener;
        session = new SessionPrefs(getApplicationContext());
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.ORDER_CONFIRMATION_TITLE);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        logoImage = (ImageView) findViewById(R.id.logo);
        logoText = (TextView) findViewById(R.id.logo_text);
        quantityText = (TextView) findViewById(R.id.quantity);
        amountText = (TextView) findViewById(R.id.amt);
        gstText = (TextView) findViewById(R.id.gst);
        totalPriceText = (TextView) findViewById(R.id.totalprice);
        radioGroup = (RadioGroup) findViewById(R.id.radiogroup);
        // The listener gets this activity so that checking a radio option can act on the
        // activity's state.
        radioGroup.setOnCheckedChangeListener(new PaymentModeListener(PlaceOrderActivity.this));

        slideLogo();
        slideLogoText();

        try {

            // The cart text must be non-empty and not "[]". If anything in this block throws, the
            // catch skips the listener at the end, and the confirm button stays unwired.
            if (session.getCart().length() > 0 && !session.getCart().equals("") && !session.getCart().equals("[]")) {
                cartItems = new JSONArray(session.getCart());

                double subtotal = 0, totalPrice = 0, gst = 0;

                // Each item stores its amounts as strings under the three keys. For example, item
                // totals "100" and "50.5" sum to 150.5.
                for (int i = 0; i < cartItems.length(); i++) {
                    JSONObject jsonObject = cartItems.getJSONObject(i);
                    subtotal += Double.parseDouble(jsonObject.getString(AppConstants.SUBTOTAL_KEY));
                    gst += Double.parseDouble(jsonObject.getString(AppConstants.GST_KEY));
                    totalPrice += Double.parseDouble(jsonObject.getString(AppConstants.TOTAL_PRICE_KEY));
                }

                quantityText.setText(cartItems.length() + "");
                // The labels use the device locale for formatting. The amount field below forces
                // US symbols so that its decimal point always parses.
                amountText.setText("" + AppConstants.RUPEE_PREFIX + new DecimalFormat("#0.00").format(subtotal));
                gstText.setText("" + AppConstants.RUPEE_PREFIX + new DecimalFormat("#0.00").format(gst));
                totalPriceText.setText("" + AppConstants.RUPEE_PREFIX + new DecimalFormat("#0.00").format(totalPrice));
                amount = "" + new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(totalPrice);
            } else {
                // A blank cart or an empty "[]" cart is reset to "" in the session so that later
                // screens see a consistent empty value.
                cartItems = new JSONArray();
                session.setCart("");
                quantityText.setText("" + 0);
                amountText.setText("" + AppConstants.RUPEE_PREFIX + 0.0);
                gstText.setText("" + AppConstants.RUPEE_PREFIX + 0.0);
                totalPriceText.setText("" + AppConstants.RUPEE_PREFIX + 0.0);
                amount = "" + new DecimalFormat("#0.00").format(0);
            }

            // The confirm handler is attached only after the totals have been worked out, so
            // onClick always has cartItems and amount set.
            findViewById(R.id.confirm).setOnClickListener(this);
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends the stored username and password through LoginManager, with the auth token under the
     * message key. Without a connection it only shows a warning.
     */
    public final void refreshBalance() {

        try {
            if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {

                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.FROM_KEY, session.getUsername());
                params.put(AppConstants.MESSAGE_KEY, session.getAuthToken());

                LoginManager.getInstance(getApplicationContext()).login(listener,
                        session.getUsername(),
                        session.getUserPass(), true,
                        AppConstants.MY_APP_URL, params);
            } else {
                SweetAlertDialog errorAlert = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                errorAlert.setTitleText(getString(R.string.oops));
                errorAlert.setContentText(getString(R.string.network_conn));
                errorAlert.show();
            }

        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            e.printStackTrace();
        }
    }


    /**
     * The message key joins the mode and amount, for example mode "WAL" and amount "250.00" give
     * MALL_ORDER_PREFIX + "WAL~250.00". The order JSON goes separately under the data key.
     */
    public void placeOrder(String mode, String order, String amount) {

        try {
            if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {

                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                // The progress dialog cannot be cancelled, so it stays up until onResult calls
                // hideProgress.
                showProgress();

                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.FROM_KEY, session.getUsername());
                params.put(AppConstants.MESSAGE_KEY, AppConstants.MALL_ORDER_PREFIX + mode + "~" + amount);
                params.put(AppConstants.DATA_KEY, order);

                OrderRequester.getInstance(getApplicationContext()).sendRequest(
                        listener,
                        AppConstants.MY_APP_URL, params
                );
            } else {
                SweetAlertDialog errorAlert = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                errorAlert.setTitleText(getString(R.string.oops));
                errorAlert.setContentText(getString(R.string.network_conn));
                errorAlert.show();
            }

        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            e.printStackTrace();
        }
    }

    /**
     * The isShowing guard makes repeated calls harmless. The same holds for showProgress.
     */
    public final void hideProgress() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public final void showProgress() {
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public final void slideLogo() {

        try {
            Animation fadeSlideAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_lefttime);
            logoImage.startAnimation(fadeSlideAnimation);
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            e.printStackTrace();
        }
    }

    public final void slideLogoText() {

        try {
            Animation fadeSlideAnimation = AnimationUtils.loadAnimation(this, R.anim.slide_righttime);
            logoText.startAnimation(fadeSlideAnimation);
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(String result, String message) {

        try {
            // Progress is hidden first so that every outcome below, including an exception, starts
            // with the spinner gone.
            hideProgress();

            // "0000" is the success path: refresh the balance, empty the saved cart, tell the cart
            // listener with empty strings, and show the server message with a
            // SuccessConfirmListener.
            if (result.equals("0000")) {
                refreshBalance();
                session.setCart("");

                if (cartCallback != null) {
                    cartCallback.onCartUpdated("", "", "");
                }

                SweetAlertDialog successAlert = new SweetAlertDialog(context, SweetAlertDialog.SUCCESS_TYPE);
                successAlert.setTitleText(getString(R.string.success));
                successAlert.setContentText(message);
                successAlert.setConfirmText(context.getResources().getString(R.string.ok));
                successAlert.setConfirmListener(new SuccessConfirmListener(PlaceOrderActivity.this));
                successAlert.show();

            } else if (result.equals("00")) {
                refreshBalance();
                session.setCart("");

                if (cartCallback != null) {
                    cartCallback.onCartUpdated("", "", "");
                }

                SweetAlertDialog failureAlert = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                failureAlert.setTitleText(getString(R.string.oops));
                failureAlert.setContentText(message);
                failureAlert.setConfirmText(context.getResources().getString(R.string.ok));
                failureAlert.setConfirmListener(new SuccessConfirmListener(PlaceOrderActivity.this));
                failureAlert.show();
            } else if (result.equals("0")) {
                if (walletUpdater != null) {
                    walletUpdater.onResult(session, null, "", "");
                }
            } else if (result.equals("ERROR")) {
                SweetAlertDialog errorAlert = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                errorAlert.setTitleText(getString(R.string.oops));
                errorAlert.setContentText(message);
                errorAlert.setConfirmText(context.getResources().getString(R.string.ok));
                errorAlert.setConfirmListener(new ErrorConfirmListener(PlaceOrderActivity.this));
                errorAlert.show();
            } else {
                SweetAlertDialog errorAlert = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                errorAlert.setTitleText(getString(R.string.oops));
                errorAlert.setContentText(getString(R.string.server));
                errorAlert.setConfirmText(context.getResources().getString(R.string.ok));
                errorAlert.setConfirmListener(new ErrorConfirmListener(PlaceOrderActivity.this));
                errorAlert.show();
            }

        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            e.printStackTrace();
        }
    }
}
