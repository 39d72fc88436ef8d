/*
 * Shows recent transactions as rows under sticky headers. Each row has status styling, a summary,
 * and dispute and share buttons. Rows are read by position from the transactions list, which
 * filter rebuilds in place from the originalTransactions snapshot taken at construction. A dispute
 * tap sends a request through StatusRequester with this adapter as listener. The reply reaches
 * onResult, which hides the progress dialog, shows a dialog for the result code and, on success,
 * asks the callback to refresh. A share tap sends the row's details as plain text through a
 * chooser.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlebex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class LastTransAdapter extends BaseListAdapter<String> implements Searchable, View.OnClickListener, ResponseListener {
    public static final String TAG = "LastTransAdapter";
    public int selectedIndex = 0;
    public final Context context;
    public ListRefreshListener callback;
    public SessionPrefs prefs;
    public ProgressDialog progressDialog;
    /**
     * This is the caller's own list, not a copy. filter clears and refills it, so the caller's
     * list holds the filtered contents too.
     */
    public List<TransactionItem> transactions;
    /**
     * Set to this adapter in the constructor, so dispute replies arrive in onResult.
     */
    public ResponseListener listener;
    public LayoutInflater inflater;
    /**
     * A copy of the transactions as they were at construction. Every filter starts from this copy,
     * so items added to the caller's list later are dropped by the next filter.
     */
    public List<TransactionItem> originalTransactions;
    public List<TransactionItem> searchCopy;

    @Override
    public boolean hasStableIds() {
        return true;
    }

    private static class HeaderHolder {
        public HeaderHolder() {
        }

        public HeaderHolder(LastTransMarker marker) {
            this();
        }
    }

    /**
     * The implicit base constructor gives the inherited items an empty list. Rows come from
     * transactions instead.
     */
    public LastTransAdapter(Context context, List<TransactionItem> list, ListRefreshListener refreshListener) {
        this.context = context;
        this.transactions = list;
        this.listener = this;
        this.callback = refreshListener;
        this.prefs = new SessionPrefs(this.context);
        this.progressDialog = new ProgressDialog(this.context);
        this.progressDialog.setCancelable(false);
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.originalTransactions = new ArrayList<>();
        this.originalTransactions.addAll(this.transactions);
        this.searchCopy = new ArrayList<>();
        this.searchCopy.addAll(this.transactions);
    }

    @Override // se.emilsjolander.stickylistheaders.StickyListHeadersAdapter
    public View getHeaderView(int position, View view, ViewGroup parent) {
        // A header is inflated only when there is none to recycle. It carries no data, so a
        // recycled header is returned unchanged.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.list_header, parent, false);
            view.setTag(new HeaderHolder(null));
        } else {
            HeaderHolder headerHolder = (HeaderHolder) view.getTag();
        }
        return view;
    }

    /**
     * Runs on a dispute tap. When offline, it only shows a warning and sends nothing, so no
     * progress appears. When online, the progress dialog stays up until onResult hides it.
     */
    public final void submitDispute(String transId) {
        try {
            if (NetworkUtils.Connectivity.isConnected(this.context)) {
                this.progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                showProgress();
                // The message is the action constant, a tilde and the transaction id. For id T100,
                // it is COMMISSION_ACTION followed by ~T100.
                String message = AppConstants.COMMISSION_ACTION + "~" + transId;
                HashMap hashMap = new HashMap();
                // The map carries the signed-in username under FROM_KEY next to the message. The
                // request goes to AppConstants.MY_APP_URL.
                hashMap.put(AppConstants.FROM_KEY, this.prefs.getUsername());
                hashMap.put(AppConstants.MESSAGE_KEY, message);
                StatusRequester.getInstance(this.context).sendRequest(this.listener, AppConstants.MY_APP_URL, hashMap);
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(this.context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(this.context.getString(R.string.oops));
                dialog.setContentText(this.context.getString(R.string.network_conn));
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.logException(e);
        }
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // The count follows the transactions list, which may be filtered.
        return this.transactions.size();
    }

    @Override // android.widget.Adapter
    public View getView(int position, View view, ViewGroup parent) {
        ItemHolder itemHolder;
        // Click listeners are attached once, when the row is inflated, and they stay on recycled
        // rows. The tags set below tell onClick which position was tapped.
        if (view == null) {
            view = this.inflater.inflate(R.layout.list_last_trans, parent, false);
            itemHolder = new ItemHolder(null);
            itemHolder.refNoView = (TextView) view.findViewById(R.id.refno);
            itemHolder.timeView = (TextView) view.findViewById(R.id.time);
            itemHolder.statusIconView = (TextView) view.findViewById(R.id.status);
            itemHolder.transStatusView = (TextView) view.findViewById(R.id.trans_status);
            itemHolder.balanceView = (TextView) view.findViewById(R.id.balance);
            itemHolder.summaryView = (TextView) view.findViewById(R.id.summary);
            itemHolder.disputeButton = (TextView) view.findViewById(R.id.dispute);
            itemHolder.shareButton = (TextView) view.findViewById(R.id.share);
            itemHolder.disputeButton.setOnClickListener(this);
            itemHolder.shareButton.setOnClickListener(this);
            view.setTag(itemHolder);
        } else {
            itemHolder = (ItemHolder) view.getTag();
        }
        try {
            // An empty list binds nothing. Any exception while binding is logged, and the view is
            // returned holding whatever it held before.
            if (this.transactions.size() > 0) {
                if (this.transactions != null) {
                    itemHolder.refNoView.setText("Ref No " + this.transactions.get(position).getOperatorRef());
                    itemHolder.timeView.setText(this.transactions.get(position).getTime());
                    itemHolder.transStatusView.setText(this.transactions.get(position).getStatus());
                    // The status match is exact and case-sensitive. Each known status sets a
                    // glyph, and one colour for both the icon and the status text.
                    if (this.transactions.get(position).getStatus().equals("Success")) {
                        itemHolder.statusIconView.setText("\uf00c");
                        itemHolder.statusIconView.setTextColor(Color.parseColor("#51C61C"));
                        itemHolder.transStatusView.setTextColor(Color.parseColor("#51C61C"));
                        // A hidden dispute button on refunded rows keeps its space.
                        itemHolder.disputeButton.setVisibility(View.VISIBLE);
                    } else if (this.transactions.get(position).getStatus().equals("Pending")) {
                        itemHolder.statusIconView.setText("\uf017");
                        itemHolder.statusIconView.setTextColor(Color.parseColor("#478fcc"));
                        itemHolder.transStatusView.setTextColor(Color.parseColor("#478fcc"));
                        itemHolder.disputeButton.setVisibility(View.VISIBLE);
                    } else if (this.transactions.get(position).getStatus().equals("Refunded")) {
                        itemHolder.statusIconView.setText("\uf00d");
                        itemHolder.statusIconView.setTextColor(Color.parseColor("#ef4437"));
                        itemHolder.transStatusView.setTextColor(Color.parseColor("#ef4437"));
                        itemHolder.disputeButton.setVisibility(View.INVISIBLE);
                    } else {
                        // Any other status, e.g. Failed, gets a fresh row's look: no icon, refNo's
                        // plain colour and the dispute button shown.
                        itemHolder.statusIconView.setText("");
                        itemHolder.transStatusView.setTextColor(itemHolder.refNoView.getTextColors());
                        itemHolder.disputeButton.setVisibility(View.VISIBLE);
                    }
                    // The balance is always shown empty on this row.
                    itemHolder.balanceView.setText("");
                    itemHolder.summaryView.setText("Operator : " + this.transactions.get(position).getOperator() + "\nCustomer No : " + this.transactions.get(position).getCustomerNumber() + "\nAmount : " + AppConstants.RUPEE_PREFIX + this.transactions.get(position).getAmount() + "\nTrans ID : " + this.transactions.get(position).getTransId() + "\nOperator Ref : " + this.transactions.get(position).getOperatorRef());
                    // The tags are reset on every bind, so a recycled row's buttons point at the
                    // row's current position, not the one they were created for.
                    itemHolder.disputeButton.setTag(Integer.valueOf(position));
                    itemHolder.shareButton.setTag(Integer.valueOf(position));
                }
            }
        } catch (Exception e) {
            ErrorLogger.logMessage(TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }
        return view;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        try {
            // The tag holds the row position set in getView. A view with no tag fails here, and
            // the outer catch logs it.
            int position = ((Integer) view.getTag()).intValue();
            // The clicked view's id picks the action. Any other id does nothing.
            int id = view.getId();
            if (id == R.id.dispute) {
                try {
                    submitDispute(this.transactions.get(position).getTransId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (id == R.id.share) {
                try {
                    // The share text lists date time, operator, customer number, amount, status
                    // and transaction id, each on its own line.
                    String shareText = "Date Time : " + this.transactions.get(position).getTime() + "\nOperator : " + this.transactions.get(position).getOperator() + "\nCustomer Number : " + this.transactions.get(position).getCustomerNumber() + "\nAmount : " + AppConstants.RUPEE_PREFIX + this.transactions.get(position).getAmount() + "\nTransaction Status : " + this.transactions.get(position).getStatus() + "\nTransaction ID : " + this.transactions.get(position).getTransId() + "\n";
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, shareText);
                    // A chooser lets the user pick the target app. If starting it fails, a centred
                    // toast with the generic error string is shown.
                    this.context.startActivity(Intent.createChooser(intent, "Share via"));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast toast = Toast.makeText(this.context, this.context.getResources().getString(R.string.something_try), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            }
        } catch (Exception e) {
            ErrorLogger.logMessage(TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }
    }

    @Override // se.emilsjolander.stickylistheaders.StickyListHeadersAdapter
    public long getHeaderId(int position) {
        // Every hundred rows share one header id: position 99 gives 0 and position 100 gives 1.
        return position / 100;
    }

    @Override // unnamed.ResponseListener
    public void onResult(String code, String message) {
        try {
            // The progress dialog is hidden first, for every code, before any dialog is shown.
            hideProgress();
            // Code "0" means success: the server message is shown, and the callback, if set, gets
            // a refresh call with two empty strings. "1" shows the message as an error and "ERROR"
            // as a warning. Any other code shows the generic server string instead of the message.
            // A null code throws and is logged, after the progress is already hidden.
            if (code.equals("0")) {
                SweetAlertDialog dialog = new SweetAlertDialog(this.context, SweetAlertDialog.SUCCESS_TYPE);
                dialog.setTitleText(this.context.getResources().getString(R.string.success));
                dialog.setContentText(message);
                dialog.show();
                if (this.callback != null) {
                    this.callback.onRefresh("", "");
                }
            } else if (code.equals("1")) {
                SweetAlertDialog dialog = new SweetAlertDialog(this.context, SweetAlertDialog.ERROR_TYPE);
                dialog.setTitleText(this.context.getString(R.string.oops));
                dialog.setContentText(message);
                dialog.show();
            } else if (code.equals("ERROR")) {
                SweetAlertDialog dialog = new SweetAlertDialog(this.context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(this.context.getString(R.string.oops));
                dialog.setContentText(message);
                dialog.show();
            } else {
                SweetAlertDialog dialog = new SweetAlertDialog(this.context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(this.context.getString(R.string.oops));
                dialog.setContentText(this.context.getString(R.string.server));
                dialog.show();
            }
        } catch (Exception e) {
            ErrorLogger.logMessage(TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }
    }

    public final void showProgress() {
        // Checking isShowing stops repeated calls from showing the dialog twice.
        if (this.progressDialog.isShowing()) {
            return;
        }
        this.progressDialog.show();
    }

    public final void hideProgress() {
        // The dialog is dismissed only when it is showing, so a call with no dialog up does
        // nothing.
        if (this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Rebuilds transactions from originalTransactions. The query and each field are lowered with
     * the default locale and matched as substrings against description, status, amount and trans
     * id, in that order. The else-if chain adds each item at most once. An empty query restores
     * every item. A null query throws before the list is cleared, so the list is left as it was.
     * For example, "succ" keeps items with status Success, and "98" keeps items whose description,
     * amount or id contains 98.
     */
    public void filter(String query) {
        try {
            String lowerQuery = query.toLowerCase(Locale.getDefault());
            this.transactions.clear();
            if (lowerQuery.length() == 0) {
                this.transactions.addAll(this.originalTransactions);
            } else {
                for (TransactionItem transaction : this.originalTransactions) {
                    if (transaction.getDescription().toLowerCase(Locale.getDefault()).contains(lowerQuery)) {
                        this.transactions.add(transaction);
                    } else if (transaction.getStatus().toLowerCase(Locale.getDefault()).contains(lowerQuery)) {
                        this.transactions.add(transaction);
                    } else if (transaction.getAmount().toLowerCase(Locale.getDefault()).contains(lowerQuery)) {
                        this.transactions.add(transaction);
                    } else if (transaction.getTransId().toLowerCase(Locale.getDefault()).contains(lowerQuery)) {
                        this.transactions.add(transaction);
                    }
                }
            }
            // This redraws this list and, through the base class, any parentAdapter.
            notifyDataSetChanged();
        } catch (Exception e) {
            ErrorLogger.logMessage(TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Holds the views of one row, cached on the row's tag so that getView skips findViewById on
     * recycled rows.
     */
    private static class ItemHolder {
        public TextView summaryView;
        public TextView statusIconView;
        public TextView balanceView;
        public TextView transStatusView;
        public TextView refNoView;
        public TextView timeView;
        public TextView disputeButton;
        public TextView shareButton;

        public ItemHolder() {
        }

        public ItemHolder(LastTransMarker marker) {
            this();
        }
    }
}
