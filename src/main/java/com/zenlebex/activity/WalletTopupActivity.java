/*
 * The operator's code, name and icon URL arrive as Intent extras and default to empty strings. A
 * recharge click runs validate, then a ConfirmDialog shows amount, operator and number. Continue
 * opens the MPIN dialog, whose submit calls submitTopup, and RechargeRequester answers through
 * onResult. On success, onResult refreshes the balance line from SessionPrefs and clears the form.
 * The contacts button shares request code 1 between the permission request and the picker, and
 * onActivityResult fills the number field from the picked row.
 */
package com.zenlebex.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlebex.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.AppConstants;
import unnamed.AppSettingsClickListener;
import unnamed.RechargeRequester;
import unnamed.BaseActivity;
import unnamed.ConfirmDialog;
import unnamed.DismissClickListener;
import unnamed.ErrorLogger;
import unnamed.ImageLoader;
import unnamed.NetworkUtils;
import unnamed.RechargeDetails;
import unnamed.RechargeResultCallback;
import unnamed.SessionPrefs;
import unnamed.SweetAlertDialog;
import unnamed.BackClickListener;
import unnamed.WalletTopupDismissListener;

/**
 * Top-up of a customer's wallet at a wallet operator (the grid's "W" operators): the number and
 * amount are confirmed, then sent with the MPIN as a recharge of that operator. The number can be
 * picked from the contacts; when that permission is denied, a snackbar leads to the app's settings.
 */
public class WalletTopupActivity extends BaseActivity implements View.OnClickListener, RechargeResultCallback {

    /**
     * Tag for ErrorLogger when reading the picked contact fails.
     */
    public static final String TAG = WalletTopupActivity.class.getSimpleName();
    public Context context;
    public SessionPrefs session;
    public ProgressDialog progressDialog;
    public CoordinatorLayout coordinatorLayout;
    public TextView balanceText;
    public ImageView iconView;
    public EditText numberInput, amountInput;
    /**
     * Stay empty when the starting Intent has no extras. The operator code then goes into the
     * message as an empty field.
     */
    public String operatorCode = "", operatorName = "", iconUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallettopup);
        context = this;
        session = new SessionPrefs(context);
        progressDialog = new ProgressDialog(this);
        // Cannot be cancelled by the user. Only onResult dismisses it.
        progressDialog.setCancelable(false);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            operatorCode = extras.getString(AppConstants.OP_CODE_KEY, "");
            iconUrl = extras.getString(AppConstants.OP_ICON_KEY, "");
            operatorName = extras.getString(AppConstants.OP_NAME_KEY, "");
        }
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.WALLET_TOPUP_TITLE);
        setupToolbar(toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
        toolbar.setNavigationOnClickListener(new BackClickListener(this));
        balanceText = (TextView) findViewById(R.id.balance);
        showBalance();
        iconView = (ImageView) findViewById(R.id.icon);
        // Loads the operator icon from iconUrl. The confirm dialog later reuses whatever drawable
        // this view holds.
        ImageLoader.displayImage(iconView, iconUrl, null);
        ((TextView) findViewById(R.id.input_op)).setText(operatorName);
        numberInput = (EditText) findViewById(R.id.input_number);
        amountInput = (EditText) findViewById(R.id.input_amount);
        findViewById(R.id.recharge).setOnClickListener(this);
        findViewById(R.id.mdi_clipboard_account).setOnClickListener(this);
    }

    public final void showBalance() {
        // Shows whatever login balance SessionPrefs holds at call time. onResult calls it again
        // after a successful top-up.
        balanceText.setText(AppConstants.W1_PREFIX + AppConstants.RUPEE_PREFIX + session.getLoginBalance());
    }

    @Override
    public void onClick(View v) {
        // The contacts icon is handled here. Any other click reaching this listener is the
        // recharge button.
        if (v.getId() == R.id.mdi_clipboard_account) {
            // Request code 1 serves both the permission and the picker.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
                // Picking from the phone CONTENT_URI returns a phone-number row, which
                // onActivityResult reads by its NUMBER column.
                startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI), 1);
            } else {
                // A grant does not open the picker. onRequestPermissionsResult reacts only to a
                // denial, so the user taps the icon again.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, 1);
            }
        } else if (validate()) {
            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(this);
            builder.setIcon(iconView.getDrawable());
            // Title and message show the trimmed amount and number, the same values submitTopup
            // receives once the form is left unchanged.
            builder.setTitle(AppConstants.RUPEE_PREFIX + amountInput.getText().toString().trim());
            builder.setSubtitle(operatorName);
            builder.setMessage(numberInput.getText().toString().trim());
            builder.setCancelColor(R.color.red);
            builder.setCancelText(getString(R.string.cancel));
            builder.setCancelListener(new WalletTopupDismissListener(this));
            builder.setConfirmText(getString(R.string.Continue));
            builder.setConfirmColor(R.color.green);
            // The MPIN dialog opens only after the confirm dialog has been dismissed. Cancel goes
            // to WalletTopupDismissListener instead.
            builder.setConfirmListener((view, dialog) -> {
                dialog.dismiss();
                showMpinDialog();
            });
            builder.show();
        }
    }

    /**
     * The number needs 10 characters and the amount any; the first failing field shows its error.
     */
    public final boolean validate() {
        // Length counts trimmed characters, not digits. "98765 4321" has 10 and passes, while
        // "987654321" has 9 and fails.
        if (numberInput.getText().toString().trim().isEmpty()) {
            numberInput.setError(getString(R.string.err_msg_number));
            return false;
        } else if (numberInput.getText().toString().trim().length() <= 9) {
            numberInput.setError(getString(R.string.err_v_msg_number));
            return false;
        } else if (amountInput.getText().toString().trim().isEmpty()) {
            amountInput.setError(getString(R.string.err_msg_amount));
            return false;
        }
        return true;
    }

    public final void showMpinDialog() {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside touches do not close it. It closes only through cancel
        // (DismissClickListener) or a valid submit.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.confirm);
        final EditText mpinInput = (EditText) dialog.findViewById(R.id.input_mpin);
        ((Button) dialog.findViewById(R.id.cancel)).setOnClickListener(new DismissClickListener(this, dialog));
        ((Button) dialog.findViewById(R.id.btn_submit)).setOnClickListener(view -> {
            String mpin = mpinInput.getText().toString().trim();
            // An MPIN of 1 to 3 characters gets the length error. Four or more characters are
            // accepted.
            if (mpin.isEmpty()) {
                mpinInput.setError(getString(R.string.err_msg_mpin));
            } else if (mpin.length() < 4) {
                mpinInput.setError(getString(R.string.err_v_msg_mpin));
            } else {
                dialog.dismiss();
                // Number and amount are read from the form again at submit time, so the values
                // sent are those present when submit is tapped.
                submitTopup(numberInput.getText().toString().trim(), amountInput.getText().toString().trim(), mpin);
            }
        });
        dialog.show();
    }

    /**
     * Sent as a recharge of the wallet operator: "MPN~op~number~amount~pass" with the MPIN.
     */
    public final void submitTopup(String number, String amount, String mpin) {
        // With no connection only the warning shows, and the form stays filled for another try.
        if (NetworkUtils.Connectivity.isConnected(context)) {
            progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
            progressDialog.show();
            Map<String, String> params = new HashMap<>();
            params.put(AppConstants.FROM_KEY, session.getUsername());
            // The stored login password travels inside the "~" message, while the MPIN goes
            // separately under MPIN_KEY.
            params.put(AppConstants.MESSAGE_KEY, "MPN~" + operatorCode + "~" + number + "~" + amount + "~" + session.getUserPass());
            params.put(AppConstants.MPIN_KEY, mpin);
            RechargeRequester.getInstance(context).sendRecharge(this, AppConstants.MY_APP_URL, params);
        } else {
            showAlert(SweetAlertDialog.WARNING_TYPE, getString(R.string.oops), getString(R.string.network_conn));
        }
    }

    @Override
    public void onResult(String status, String message, RechargeDetails details) {
        // Dismissed first on every outcome, so the form is usable again whatever the status.
        progressDialog.dismiss();
        // Success needs both status "0" and parsed details. A "0" without details falls through to
        // the generic server warning.
        if (status.equals("0") && details != null) {
            showBalance();
            showAlert(SweetAlertDialog.SUCCESS_TYPE, message, details.getMessage());
            numberInput.setText("");
            amountInput.setText("");
        } else if (status.equals("1") || status.equals("ERROR")) {
            showAlert(SweetAlertDialog.WARNING_TYPE, getString(R.string.oops), message);
        } else {
            showAlert(SweetAlertDialog.WARNING_TYPE, getString(R.string.oops), getString(R.string.server));
        }
    }

    public final void showAlert(int type, String title, String text) {
        SweetAlertDialog dialog = new SweetAlertDialog(context, type);
        dialog.setTitleText(title);
        dialog.setContentText(text);
        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults, as when the request is interrupted, shows nothing. The indefinite
        // snackbar stays until its action is used or it is swiped away.
        if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Snackbar snackbar = Snackbar.make(coordinatorLayout, getString(R.string.deny), Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("Show", new AppSettingsClickListener(this));
            snackbar.show();
        }
    }

    /**
     * A picked contact's number keeps its last 10 digits, so "+91 98765-43210" gives "9876543210".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled. A cancelled pick leaves the number field
        // untouched.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // try-with-resources closes the cursor even when reading fails. Any failure in the
            // query or read is logged and leaves the field as it was.
            try (Cursor cursor = getContentResolver().query(data.getData(), null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    // Every non-digit is stripped before the length check, so spaces, dashes and
                    // "+" disappear.
                    String digits = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replaceAll("\\D", "");
                    // Ten digits or fewer are kept whole. For example, "12345" stays "12345" and
                    // then fails validate's length check.
                    numberInput.setText(digits.length() > 10 ? digits.substring(digits.length() - 10) : digits);
                }
            } catch (Exception e) {
                ErrorLogger.log(TAG);
                ErrorLogger.log(e);
            }
        }
    }
}
