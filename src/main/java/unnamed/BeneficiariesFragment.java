/*
 * Shows the beneficiary list kept in AppState and routes taps: an active row leads to a transfer
 * and a pending row to OTP confirmation. The fragment listens for list taps, for the Delete
 * buttons and for the delete request's reply. requestDeleteOtp saves the chosen bencode in a field
 * before sending, and onResult reads it afterwards, so the two must run in that order. Both paths
 * end in openAndClose, which leaves the host screen for the next one.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlebex.R;
import com.zenlebex.instantpaydmr.activity.OTPActivity;
import com.zenlebex.instantpaydmr.activity.TransferActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Tab 0 of TabsActivity: the current remitter's beneficiaries (AppState.beneficiaries, as the last
 * "Login~mobile" lookup listed them). Tapping an active one opens TransferActivity with its
 * details; tapping one that still waits for its OTP opens OTPActivity to confirm it. Delete asks
 * the server for a delete OTP (DeleteBeneficiaryReq) and then opens OTPActivity with remid "RS".
 */
public class BeneficiariesFragment extends BaseFragment implements ResponseListener, AdapterView.OnItemClickListener, View.OnClickListener {
    /**
     * Names this class in ErrorLogger entries.
     */
    public static final String TAG = "BeneficiariesFragment";
    public SessionPrefs session;
    /**
     * Cannot be cancelled while a delete request runs; onResult dismisses it before it handles the
     * outcome.
     */
    public ProgressDialog progressDialog;
    public ListView listView;
    public TextView emptyView;
    /**
     * Points to the list object itself, so the adapter and onItemClick use the same positions.
     */
    public List<Beneficiary> beneficiaries;
    /**
     * Set just before the delete request so that onResult can pass it to OTPActivity.
     */
    public String deleteBeneficiaryId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Supplies the remitter id and the username for requests and intents.
        this.session = new SessionPrefs(getActivity());
        this.progressDialog = new ProgressDialog(getActivity());
        this.progressDialog.setCancelable(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beneficiaries, container, false);
        // Read on every view creation, so the list TabsActivity rebuilds after a lookup is current.
        this.beneficiaries = AppState.beneficiaries;
        this.listView = (ListView) view.findViewById(R.id.beneficiary_list);
        this.emptyView = (TextView) view.findViewById(R.id.no_beneficiary);
        // An empty list shows the "no beneficiary" text; otherwise that text is hidden.
        this.emptyView.setVisibility(this.beneficiaries.isEmpty() ? View.VISIBLE : View.GONE);
        this.listView.setAdapter(new BeneficiaryAdapter());
        this.listView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Beneficiary beneficiary = this.beneficiaries.get(position);
        Intent intent;
        // Only status "1" counts as active, and the transfer screen gets the bencode, mobile,
        // bank, account name, account number and IFSC. Any other status, "" included, goes to OTP
        // confirmation with the session's remitter id.
        if (beneficiary.getStatus().equals("1")) {
            intent = new Intent(getActivity(), TransferActivity.class);
            intent.putExtra(AppConstants.BENCODE_KEY, beneficiary.getBencode());
            intent.putExtra(AppConstants.ORG_ACK_NO_KEY, beneficiary.getMobile());
            intent.putExtra(AppConstants.BANK_KEY, beneficiary.getBank());
            intent.putExtra(AppConstants.ACCOUNT_NAME_KEY, beneficiary.getAccountName());
            intent.putExtra(AppConstants.ACCOUNT_NO_KEY, beneficiary.getAccountNumber());
            intent.putExtra(AppConstants.IFSC_KEY, beneficiary.getIfsc());
        } else {
            intent = new Intent(getActivity(), OTPActivity.class);
            intent.putExtra(AppConstants.REMITTER_ID_KEY, this.session.getId());
            intent.putExtra(AppConstants.BENEFICIARY_ID_KEY, beneficiary.getBencode());
        }
        openAndClose(intent);
    }

    /** The row's Delete: the view's tag is the row position. */
    @Override
    public void onClick(View view) {
        // A Delete tap on row 2 carries tag 2, so the third beneficiary's bencode is sent.
        requestDeleteOtp(this.beneficiaries.get((Integer) view.getTag()).getBencode());
    }

    public final void requestDeleteOtp(String beneficiaryId) {
        try {
            // With no connection nothing is sent, the wait dialog never shows and
            // deleteBeneficiaryId keeps its earlier value.
            if (NetworkUtils.Connectivity.isConnected(getActivity())) {
                this.deleteBeneficiaryId = beneficiaryId;
                this.progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                this.progressDialog.show();
                // Joins the action, the remitter id and the bencode with "~", e.g. action~R1~B7
                // for remitter R1 and beneficiary B7.
                String message = AppConstants.DELETE_BENEFICIARY_REQ_ACTION + "~" + this.session.getId() + "~" + beneficiaryId;
                Map<String, String> params = new HashMap<>();
                params.put(AppConstants.FROM_KEY, this.session.getUsername());
                params.put(AppConstants.MESSAGE_KEY, message);
                // Sent from the session username to the DMR URL; the reply comes back to this
                // fragment through onResult.
                ApiRequestManager.getInstance(getActivity()).sendRequest(this, AppConstants.DMR_URL, params);
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(getString(R.string.network_conn));
                dialog.show();
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed, and the user sees no alert for it.
            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
        }
    }

    /** "SEND": the delete OTP went out, so the OTP screen confirms the deletion. */
    @Override
    public void onResult(String code, String message) {
        try {
            // Closed before either branch, so it never stays up after a reply.
            if (this.progressDialog.isShowing()) {
                this.progressDialog.dismiss();
            }
            if (code.equals("SEND")) {
                Intent intent = new Intent(getActivity(), OTPActivity.class);
                // For a deletion the remitter-id extra carries "RS" instead of the session id, and
                // the beneficiary id is the one saved in requestDeleteOtp.
                intent.putExtra(AppConstants.REMITTER_ID_KEY, "RS");
                intent.putExtra(AppConstants.BENEFICIARY_ID_KEY, this.deleteBeneficiaryId);
                openAndClose(intent);
            } else {
                // Any other code shows the server's message in a warning alert and keeps the list
                // on screen.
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

    /**
     * TransferActivity and OTPActivity go back by opening a fresh TabsActivity, so this one is
     * finished when they open.
     */
    public final void openAndClose(Intent intent) {
        // Requires the fragment to be attached, because getActivity() is used three times; the
        // transition must follow startActivity to apply to this switch.
        getActivity().startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
        getActivity().finish();
    }

    /**
     * Reads the fragment's list directly, and item ids are just positions.
     */
    public class BeneficiaryAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return beneficiaries.size();
        }

        @Override
        public Object getItem(int position) {
            return beneficiaries.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Reuses a recycled row when one is given; every field below is set again, so no value
            // from an earlier beneficiary remains.
            if (view == null) {
                view = LayoutInflater.from(getActivity()).inflate(R.layout.list_beneficiary, parent, false);
            }
            Beneficiary beneficiary = beneficiaries.get(position);
            ((TextView) view.findViewById(R.id.acname)).setText(beneficiary.getAccountName());
            ((TextView) view.findViewById(R.id.acno)).setText(beneficiary.getAccountNumber());
            ((TextView) view.findViewById(R.id.bankname)).setText(beneficiary.getBank() + " (" + beneficiary.getIfsc() + ")");
            TextView statusView = (TextView) view.findViewById(R.id.status);
            statusView.setText(getString(R.string.bene_pending));
            // The pending label shows for every status other than "1".
            statusView.setVisibility(beneficiary.getStatus().equals("1") ? View.GONE : View.VISIBLE);
            View deleteView = view.findViewById(R.id.delete);
            // Set again on every bind, because a recycled row can move to a new position.
            deleteView.setTag(position);
            deleteView.setOnClickListener(BeneficiariesFragment.this);
            return view;
        }
    }
}
