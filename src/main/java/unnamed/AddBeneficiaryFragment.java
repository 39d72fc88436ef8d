/*
 * validateInputs checks the five form fields in order. They are then joined with the remitter id
 * from SessionPrefs into one "~"-separated message and posted to DMR_URL through ApiClient.post.
 * The reply comes back to onResult. On TXN, the beneficiary id kept in AppState.newBeneficiaryId
 * is forwarded with the remitter id to OTPActivity. A progress dialog that cannot be cancelled
 * covers the form from the send until the reply.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.zenlebex.R;
import com.zenlebex.instantpaydmr.activity.OTPActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Tab 2 of TabsActivity: adds a beneficiary to the current remitter
 * ("AddBeneficiary~remId~acname~acno~ifsc~bank~mobile"). On TXN the server has sent an OTP, and
 * OTPActivity confirms the new beneficiary (RegisterBeneficiary).
 */
public class AddBeneficiaryFragment extends BaseFragment implements ResponseListener, View.OnClickListener {
    /**
     * Tag for ErrorLogger entries from the click handler and the result callback.
     */
    public static final String TAG = "AddBeneficiaryFragment";
    public SessionPrefs session;
    public ProgressDialog progressDialog;
    public EditText nameInput, accountInput, ifscInput, bankInput, mobileInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate rather than onCreateView, so the session and dialog outlive a
        // recreated view.
        this.session = new SessionPrefs(getActivity());
        this.progressDialog = new ProgressDialog(getActivity());
        this.progressDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_addbeneficiary, container, false);
        this.nameInput = (EditText) view.findViewById(R.id.input_acname);
        this.accountInput = (EditText) view.findViewById(R.id.input_acno);
        this.ifscInput = (EditText) view.findViewById(R.id.input_ifsc);
        this.bankInput = (EditText) view.findViewById(R.id.input_bank);
        this.mobileInput = (EditText) view.findViewById(R.id.input_mobile);
        view.findViewById(R.id.btn_addbene).setOnClickListener(this);
        return view;
    }

    /**
     * Every field is required and the mobile needs 10 digits; the first failing field shows its
     * error and nothing is sent.
     */
    public final boolean validateInputs() {
        // || stops at the first false, so only the first blank field gets its error and focus. For
        // example, a blank name stops the check before the account field is looked at.
        if (!isFilled(this.nameInput, R.string.err_msg_acname) || !isFilled(this.accountInput, R.string.err_msg_ac_number)
                || !isFilled(this.ifscInput, R.string.err_msg_ifsc) || !isFilled(this.bankInput, R.string.er_bank)
                || !isFilled(this.mobileInput, R.string.err_msg_mobilep)) {
            return false;
        }
        // A trimmed length of 9 or less fails, so 10 or more characters pass. Only the length is
        // checked, not whether every character is a digit.
        if (this.mobileInput.getText().toString().trim().length() <= 9) {
            this.mobileInput.setError(getString(R.string.err_v_msg_mobilep));
            this.mobileInput.requestFocus();
            return false;
        }
        return true;
    }

    public final boolean isFilled(EditText input, int errorText) {
        // Length is measured after trimming, so a field holding only spaces counts as blank.
        if (input.getText().toString().trim().length() < 1) {
            input.setError(getString(errorText));
            input.requestFocus();
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View view) {
        try {
            if (validateInputs()) {
                // Trimmed values are sent, matching what validateInputs checked.
                addBeneficiary(this.nameInput.getText().toString().trim(), this.accountInput.getText().toString().trim(),
                        this.ifscInput.getText().toString().trim(), this.bankInput.getText().toString().trim(),
                        this.mobileInput.getText().toString().trim());
            }
        } catch (Exception e) {
            // Any exception from reading the fields or sending is logged and swallowed, and the
            // form stays filled.
            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
        }
    }

    public final void addBeneficiary(String name, String account, String ifsc, String bank, String mobile) {
        if (NetworkUtils.Connectivity.isConnected(getActivity())) {
            this.progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
            this.progressDialog.show();
            // The same session id sent here as the remitter goes to OTPActivity on success. Fields
            // are joined in the order name, account, IFSC, bank, mobile.
            String message = AppConstants.ADD_BENEFICIARY_ACTION + "~" + this.session.getId() + "~" + name + "~" + account
                    + "~" + ifsc + "~" + bank + "~" + mobile;
            Map<String, String> params = new HashMap<>();
            params.put(AppConstants.FROM_KEY, this.session.getUsername());
            params.put(AppConstants.MESSAGE_KEY, message);
            // Calling post rather than sendRequest clears ApiClient's report flag, so the reply
            // goes through the status-code handling and readData.
            ApiClient.getInstance(getActivity()).post(this, AppConstants.DMR_URL, params);
        } else {
            SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
            dialog.setTitleText(getString(R.string.oops));
            dialog.setContentText(getString(R.string.network_conn));
            dialog.show();
        }
    }

    /**
     * TXN: the OTP went out, so OTPActivity confirms the new beneficiary. It goes back by opening
     * a fresh TabsActivity, so this one is finished.
     */
    @Override
    public void onResult(String code, String message) {
        try {
            // Dismisses only while the dialog is showing, so a late reply after it has closed does
            // no harm.
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            // Every code other than TXN shows the server's message as a warning and keeps the form
            // filled.
            if (code.equals("TXN")) {
                Intent intent = new Intent(getActivity(), OTPActivity.class);
                intent.putExtra(AppConstants.REMITTER_ID_KEY, this.session.getId());
                // Read from AppState, where ApiClient.readData stores the beneficiary id found in
                // a reply's data.
                intent.putExtra(AppConstants.BENEFICIARY_ID_KEY, AppState.newBeneficiaryId);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                getActivity().finish();
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(message);
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
        }
    }
}
