/*
 * Shows the operators of one category in a grid, where the category is the title passed in the
 * intent extras. onCreate either filters the shared AppDataStore.operators cache into the
 * operators field through selectOperatorCircles and filterOperators, or, when the cache is empty,
 * sends a request through loadOperators. loadOperators and fetchOffers both pass this activity as
 * the ResponseListener, so each reply lands in onResult, which dismisses the shared progress
 * dialog and branches on the reply code. The operators field ties the flow together: adapters are
 * built on it and the position lookups read it, so it has to be rebuilt before a new adapter is
 * set. The public static helpers give outside code access to the selection fields, the lookups and
 * the dialogs.
 */
package com.zenlebex.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlebex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.support.v7.app.AppCompatDelegate;
import unnamed.AppConstants;
import unnamed.AppDataStore;
import unnamed.BaseActivity;
import unnamed.ErrorLogger;
import unnamed.ImageLoader;
import unnamed.NetworkUtils;
import unnamed.OffersApi;
import unnamed.OperatorAdapter;
import unnamed.OperatorItemClickListener;
import unnamed.RechargeApi;
import unnamed.ResponseListener;
import unnamed.SessionPrefs;
import unnamed.SweetAlertDialog;
import unnamed.BackClickListener;
import unnamed.OperatorListItem;

/**
 * Lists the operators of one category as a grid. The operators come from the cached
 * AppDataStore.operators, or are requested when that cache is empty. The screen also opens offer and
 * code dialogs for a chosen operator.
 */
@SuppressWarnings("deprecation")
public class OperatorsActivity extends BaseActivity implements View.OnClickListener, ResponseListener {

    /**
     * Passed to ErrorLogger before each logged exception, so the log shows which screen failed.
     */
    public static final String TAG = OperatorsActivity.class.getSimpleName();
    public Context context;
    /**
     * Set to this activity in onCreate and handed to every request, so all replies come back to
     * onResult.
     */
    public ResponseListener callback;
    /**
     * imageUrl, selectedCode and selectedName start empty and, in the code here, change only
     * through the static setters; operatorType stays "Prepaid" and is passed to every
     * OperatorAdapter built here.
     */
    public String imageUrl = "", operatorType = "Prepaid", selectedCode = "", selectedName = "";
    /**
     * Compared with each cached item's active value by String equals, so only items whose value is
     * exactly "true" pass the filter.
     */
    public String onlyActive = "true";
    public ProgressDialog progressDialog;
    public Toolbar toolbar;
    public CoordinatorLayout coordinatorLayout;
    public SessionPrefs session;
    public GridView gridView;
    public OperatorAdapter adapter;
    /**
     * Stays null until filterOperators assigns a fresh list; the adapter and the position lookups
     * all read this field.
     */
    public List<OperatorListItem> operators;
    /**
     * Shown until onCreate replaces it with the extra; the same text later chooses the filter in
     * selectOperatorCircles and again in onResult.
     */
    public String title = "Recharge";

    static {
        // Runs once when the class loads, so vector drawables from resources work in every instance.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    // Accessors used by the toolbar and grid item listeners.
    public static String getSelectedCode(OperatorsActivity activity) {
        return activity.selectedCode;
    }

    public static String getImageUrl(OperatorsActivity activity) {
        return activity.imageUrl;
    }

    public static String getSelectedName(OperatorsActivity activity) {
        return activity.selectedName;
    }

    public static String getScreenTitle(OperatorsActivity activity) {
        return activity.title;
    }

    /**
     * Opens the code dialog for the given operator code; a code without its own layout shows
     * nothing.
     */
    public static void openCodeDialog(OperatorsActivity activity, String operatorCode) {
        activity.showCodeDialog(operatorCode);
    }

    /**
     * Each setter stores the value and returns it, so a caller can assign and use it in one
     * expression.
     */
    public static String setSelectedCode(OperatorsActivity activity, String value) {
        activity.selectedCode = value;
        return value;
    }

    public static String setImageUrl(OperatorsActivity activity, String value) {
        activity.imageUrl = value;
        return value;
    }

    public static String setSelectedName(OperatorsActivity activity, String value) {
        activity.selectedName = value;
        return value;
    }

    /**
     * Starts an offers request whose reply arrives in this activity's onResult.
     */
    public static void requestOffers(OperatorsActivity activity, String operatorCode) {
        activity.fetchOffers(operatorCode);
    }

    /**
     * These position lookups return "" rather than throwing when the list is null, empty or the
     * position is out of range.
     */
    public static String operatorCodeAt(OperatorsActivity activity, int position) {
        return activity.getOperatorCode(position);
    }

    public static String operatorIdAt(OperatorsActivity activity, int position) {
        return activity.getOperatorId(position);
    }

    public static String operatorNameAt(OperatorsActivity activity, int position) {
        return activity.getOperatorName(position);
    }

    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling the superclass, so back always closes this screen.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the grid opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_operators);

        context = this;
        callback = this;
        // One progress dialog is made here and reused by loadOperators and fetchOffers;
        // showProgress and dismissProgress keep it from being shown twice.
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so it stays up until onResult dismisses it.
        progressDialog.setCancelable(false);
        session = new SessionPrefs(getApplicationContext());
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        setupToolbar(toolbar);
        toolbar.setNavigationIcon(getResources().getDrawable(R.drawable.abc_ic_ab_back_mtrl_am_alpha));
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        gridView = (GridView) findViewById(R.id.gridview);

        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // The extra replaces the default "Recharge", and the new title then decides which
                // operator types are kept.
                title = (String) extras.get(AppConstants.TYPE_KEY);
            }

            toolbar.setTitle(title);

            // With a cached list the grid is filled locally and no request is sent; only an empty
            // cache calls loadOperators, whose reply refills the grid in onResult.
            if (AppDataStore.operators.size() > 0) {
                selectOperatorCircles(title);
            } else {
                loadOperators();
            }

            // When loadOperators ran instead, operators has not been assigned yet, so this first
            // adapter gets null; onResult with code "000" later replaces it with one built on the
            // filtered list.
            adapter = new OperatorAdapter(context, operators, operatorType);
            gridView.setAdapter(adapter);
            // Grid taps go to an OperatorItemClickListener that holds this activity.
            gridView.setOnItemClickListener(new OperatorItemClickListener(this));
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
        }
    }

    /**
     * Requests the operator list for the logged-in user, and the reply arrives in onResult.
     * Without a connection only an alert is shown and nothing is sent.
     */
    public final void loadOperators() {

        try {
            // Without a connection no progress dialog is shown, so nothing is left waiting for
            // onResult.
            if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {

                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                showProgress();

                String actionToPerform = AppConstants.OPERATORS_ACTION;
                Map<String, String> parameters = new HashMap<>();
                // The request carries the logged-in username under FROM_KEY and the action under
                // MESSAGE_KEY.
                parameters.put(AppConstants.FROM_KEY, session.getUsername());
                parameters.put(AppConstants.MESSAGE_KEY, actionToPerform);

                // callback is this activity, so the reply is handled by onResult, which dismisses
                // the dialog shown above.
                RechargeApi.getInstance(getApplicationContext()).sendRequest(callback, AppConstants.MY_APP_URL, parameters);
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

    public final void showProgress() {
        // Checked first so a second request while one is pending does not show the dialog again.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    /**
     * Does nothing; grid taps are handled by the item listener set in onCreate.
     */
    @Override
    public void onClick(View v) {

    }

    /**
     * Reads the code of the item at position in operators. Example: with three items, position 5
     * throws inside the try and the catch returns "".
     */
    public final String getOperatorCode(int position) {
        String code = "";
        try {
            if (operators != null && operators.size() > 0) {
                code = operators.get(position).getCode();
            }
            return code;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            return "";
        }
    }

    /**
     * Same rules as getOperatorCode, returning the item's name instead.
     */
    public final String getOperatorName(int position) {
        String name = "";
        try {
            if (operators != null && operators.size() > 0) {
                name = operators.get(position).getName();
            }
            return name;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            return "";
        }
    }

    /**
     * Rebuilds operators from AppDataStore.operators, keeping active items whose type equals any of
     * the four codes. The list is replaced before the loop, so an empty cache gives an empty list,
     * never null. An exception mid-loop returns the items added so far.
     */
    public final List<OperatorListItem> filterOperators(String type, String type2, String type3, String type4) {
        // A new list object replaces the old one, so an adapter built on the previous list does
        // not see these items; that is why onResult builds a new adapter after filtering.
        operators = new ArrayList<>();
        try {

            if (AppDataStore.operators != null && AppDataStore.operators.size() > 0) {
                OperatorListItem operator;
                for (int i = 0; i < AppDataStore.operators.size(); i++) {
                    // Each of the four codes is tried with equals; a caller that wants a single
                    // type passes it twice, e.g. ("P", "P", ...), which only repeats the same
                    // test.
                    if (AppDataStore.operators.get(i).getType().equals(type)
                            || AppDataStore.operators.get(i).getType().equals(type2)
                            || AppDataStore.operators.get(i).getType().equals(type3)
                            || AppDataStore.operators.get(i).getType().equals(type4)) {
                        // Only items whose active value equals onlyActive pass, so inactive
                        // operators never reach the grid.
                        if (AppDataStore.operators.get(i).getActive().equals(onlyActive))
                        {
                            // OperatorListItem is reused as a holder. Name, address (the icon) and
                            // code are copied across, mobile carries the item's active value, and email
                            // carries its type.
                            operator = new OperatorListItem();
                            operator.setName(AppDataStore.operators.get(i).getName());
                            operator.setAddress(AppDataStore.operators.get(i).getAddress());
                            operator.setCode(AppDataStore.operators.get(i).getCode());
                            operator.setMobile(AppDataStore.operators.get(i).getActive());
                            operator.setEmail(AppDataStore.operators.get(i).getType());
                            operators.add(operator);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
        }
        // Returns the field itself; selectOperatorCircles ignores this return value and the rest
        // of the class reads operators directly.
        return operators;
    }

    /**
     * Builds a cancelable, title-less dialog on a transparent background and fills it from
     * AppDataStore.currentOffer, so that object must be set before this runs; onResult calls it
     * for reply code "0".
     */
    public final void showOfferDialog() {
        try {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setContentView(R.layout.dialog_offers);

            ImageView image = (ImageView) dialog.findViewById(R.id.image);
            // imageUrl is whatever was last stored through setImageUrl, and stays "" if nothing
            // was.
            ImageLoader.displayImage(image, imageUrl, null);

            // This local title hides the title field within this method.
            TextView title = (TextView) dialog.findViewById(R.id.title);
            title.setText(AppDataStore.currentOffer.getTitle());

            TextView subTitle = (TextView) dialog.findViewById(R.id.sub_title);
            // The price is appended to RUPEE_PREFIX by plain concatenation, so a price of 199
            // shows as the prefix followed by 199.
            subTitle.setText(AppConstants.RUPEE_PREFIX + AppDataStore.currentOffer.getPrice());

            TextView body = (TextView) dialog.findViewById(R.id.body);
            body.setText(AppDataStore.currentOffer.getBody());
            dialog.show();
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            e.printStackTrace();
        }
    }

    /**
     * Sends an offers request for one operator code, sharing the progress dialog and the offline
     * alert with loadOperators.
     */
    public final void fetchOffers(String operatorCode) {

        try {
            if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {

                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                showProgress();

                // The operator code follows "Offers~", e.g. code "AT" gives the message
                // "Offers~AT".
                String actionToPerform = "Offers~" + operatorCode;
                Map<String, String> parameters = new HashMap<>();
                parameters.put(AppConstants.FROM_KEY, session.getUsername());
                parameters.put(AppConstants.MESSAGE_KEY, actionToPerform);

                // Uses the same callback as loadOperators, so onResult tells the replies apart
                // only by their code.
                OffersApi.getInstance(getApplicationContext()).sendRequest(callback, AppConstants.MY_APP_URL, parameters);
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

    /**
     * Returns the item's address value, the same value filterOperators copied from the cached
     * item's address; an empty list or a bad position gives "".
     */
    public final String getOperatorId(int position) {
        String id = "";
        try {
            if (operators != null && operators.size() > 0) {
                id = operators.get(position).getAddress();
            }
            return id;
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            return "";
        }
    }

    /**
     * Maps the screen title to type codes and filters the cache with them. For example the offers
     * title keeps types M, S, P and D, the mobile recharge title passes M and S along with XX and
     * ZZ, and any title not listed falls back to X. A null title throws on equals, is logged here,
     * and leaves operators unchanged.
     */
    public final void selectOperatorCircles(String title) {

        try {
            if (title.equals(AppConstants.MOBILE_RECHARGE_TITLE)) {
                filterOperators("M", "S", "XX", "ZZ");
            } else if (title.equals(AppConstants.POSTPAID_BILL_TITLE)) {
                filterOperators("P", "P", "XX", "ZZ");
            } else if (title.equals(AppConstants.DTH_RECHARGE_TITLE)) {
                filterOperators("D", "D", "XX", "ZZ");
            } else if (title.equals(AppConstants.DTH_BOOKING_TITLE)) {
                filterOperators("B", "B", "XX", "ZZ");
            } else if (title.equals(AppConstants.UTILITY_BILL_TITLE)) {
                filterOperators("U", "U", "XX", "ZZ");
            } else if (title.equals(AppConstants.ELECTRICITY_BILL_TITLE)) {
                filterOperators("E", "E", "XX", "ZZ");
            } else if (title.equals(AppConstants.WALLET_TOPUP_TITLE)) {
                filterOperators("W", "W", "XX", "ZZ");
            } else if (title.equals(AppConstants.OFFERS_TITLE)) {
                filterOperators("M", "S", "P", "D");
            } else {
                filterOperators("X", "X", "XX", "ZZ");
            }

        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            e.printStackTrace();
        }
    }

    /**
     * Handles replies to both the operator request and the offers request. The progress dialog is
     * dismissed before branching, so it closes whichever branch runs, even if a later step throws.
     */
    @Override
    public void onResult(String code, String message) {
        try {
            dismissProgress();
            // "0" opens the offer dialog. "000" reruns the filter for the current title against
            // AppDataStore.operators.
            if (code.equals("0")) {
                showOfferDialog();
            } else if (code.equals("000")) {

                selectOperatorCircles(title);
                // filterOperators replaced the list, so the grid needs a new adapter on the new
                // list rather than a refresh of the old one.
                adapter = new OperatorAdapter(context, operators, operatorType);
                gridView.setAdapter(adapter);

            } else if (code.equals("1")) {
                // "1" and "ERROR" both show the message from the reply; any other unmatched code
                // shows the generic server string instead.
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
            e.printStackTrace();
        }

    }

    /**
     * Checked first so a reply arriving while no dialog is showing does nothing here.
     */
    public final void dismissProgress() {

        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Picks a layout by operator code; eight codes have their own layout, and any other code
     * builds the dialog but never shows it. A null code throws on equals and is only logged.
     */
    public final void showCodeDialog(String operatorCode) {
        try {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            if (operatorCode.equals("AL")) {
                dialog.setContentView(R.layout.dialog_aircel_code);
                dialog.show();
            } else if (operatorCode.equals("AT")) {
                dialog.setContentView(R.layout.dialog_airtel_code);
                dialog.show();
            } else if (operatorCode.equals("BS")) {
                dialog.setContentView(R.layout.dialog_bsnl_code);
                dialog.show();
            } else if (operatorCode.equals("ID")) {
                dialog.setContentView(R.layout.dialog_idea_code);
                dialog.show();
            } else if (operatorCode.equals("RG")) {
                dialog.setContentView(R.layout.dialog_reliance_code);
                dialog.show();
            } else if (operatorCode.equals("TD")) {
                dialog.setContentView(R.layout.dialog_tata_code);
                dialog.show();
            } else if (operatorCode.equals("VF")) {
                dialog.setContentView(R.layout.dialog_vodafone_code);
                dialog.show();
            } else if (operatorCode.equals("UN")) {
                dialog.setContentView(R.layout.dialog_uninor_code);
                dialog.show();
            }
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.log(e);
            e.printStackTrace();
        }
    }
}
