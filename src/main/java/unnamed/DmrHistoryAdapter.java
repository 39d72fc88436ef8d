/*
 * Shows DmrRecord entries as rows under sticky headers. Each row gets the bank, account, money
 * amounts, references, time and a coloured status, bound into a recycled row view. getView reads
 * each record by position straight from the records list given to the constructor. Headers are a
 * blank layout, grouped in blocks of a hundred positions.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlebex.R;

import java.util.ArrayList;
import java.util.List;

public class DmrHistoryAdapter extends BaseListAdapter<String> implements Searchable, View.OnClickListener {
    public static final String TAG = "DmrHistoryAdapter";
    public String searchText = "";
    public String sortOrder = "";
    public final Context context;
    public SessionPrefs prefs;
    public ResponseHandler callback;
    public ProgressDialog progressDialog;
    /**
     * This is the caller's own list, not a copy. getCount and getView read from it, so the list
     * shows whatever the caller has put in it by the next notifyDataSetChanged.
     */
    public List<DmrRecord> records;
    public LayoutInflater inflater;
    public List<DmrRecord> allRecords;
    public List<DmrRecord> recordsCopy;

    @Override
    public boolean hasStableIds() {
        return true;
    }

    private static class HeaderHolder {
        public HeaderHolder() {
        }

        public HeaderHolder(DmrHistoryMarker marker) {
            this();
        }
    }

    private static class RecordHolder {
        public TextView bankView;
        public TextView accountNumberView;
        public TextView amountView;
        public TextView statusView;
        public TextView netAmountView;
        public TextView chargesView;
        public TextView balanceView;
        public TextView transIdView;
        public TextView refNoView;
        public TextView timestampView;

        public RecordHolder() {
        }

        public RecordHolder(DmrHistoryMarker marker) {
            this();
        }
    }

    /**
     * The implicit call to the base constructor gives the inherited items an empty list. This
     * adapter draws its rows from records, not from items.
     */
    public DmrHistoryAdapter(Context context, List<DmrRecord> list, ResponseHandler responseHandler) {
        this.context = context;
        this.records = list;
        this.prefs = new SessionPrefs(this.context);
        this.callback = responseHandler;
        this.progressDialog = new ProgressDialog(this.context);
        // With cancelable set to false, the back key cannot dismiss the dialog.
        this.progressDialog.setCancelable(false);
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // allRecords and recordsCopy are separate snapshots taken here. Later changes to records
        // do not reach them.
        this.allRecords = new ArrayList<>();
        this.allRecords.addAll(this.records);
        this.recordsCopy = new ArrayList<>();
        this.recordsCopy.addAll(this.records);
    }

    @Override // se.emilsjolander.stickylistheaders.StickyListHeadersAdapter
    public View getHeaderView(int position, View view, ViewGroup parent) {
        // Header views carry no data. A new one is inflated only when there is none to recycle,
        // and a recycled one is returned unchanged.
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.list_header, parent, false);
            view.setTag(new HeaderHolder(null));
        } else {
            HeaderHolder headerHolder = (HeaderHolder) view.getTag();
        }
        return view;
    }

    @Override // android.widget.Adapter
    public int getCount() {
        // The count follows records, not the inherited items.
        return this.records.size();
    }

    @Override // android.widget.Adapter
    public View getView(int position, View view, ViewGroup parent) {
        RecordHolder recordHolder;
        // On first use the row is inflated and its ten TextViews are cached in a RecordHolder on
        // the view's tag. A recycled row gets them back from the tag without calling findViewById
        // again.
        if (view == null) {
            view = this.inflater.inflate(R.layout.list_dmrhistory, parent, false);
            recordHolder = new RecordHolder(null);
            recordHolder.bankView = (TextView) view.findViewById(R.id.bank);
            recordHolder.accountNumberView = (TextView) view.findViewById(R.id.accountnumber);
            recordHolder.amountView = (TextView) view.findViewById(R.id.amt);
            recordHolder.statusView = (TextView) view.findViewById(R.id.status);
            recordHolder.netAmountView = (TextView) view.findViewById(R.id.netamount);
            recordHolder.chargesView = (TextView) view.findViewById(R.id.charges);
            recordHolder.refNoView = (TextView) view.findViewById(R.id.refno);
            recordHolder.balanceView = (TextView) view.findViewById(R.id.balance);
            recordHolder.transIdView = (TextView) view.findViewById(R.id.tranid);
            recordHolder.timestampView = (TextView) view.findViewById(R.id.timestamp);
            view.setTag(recordHolder);
        } else {
            recordHolder = (RecordHolder) view.getTag();
        }
        try {
            // With an empty list nothing is bound. An exception while binding, such as a position
            // past the end, is logged and the view is returned as it is. For a recycled row, that
            // means it still shows the earlier record's text.
            if (this.records.size() > 0) {
                if (this.records != null) {
                    recordHolder.bankView.setText(this.records.get(position).getBank());
                    recordHolder.accountNumberView.setText(this.records.get(position).getAccountNumber());
                    // Money fields show AppConstants.RUPEE_PREFIX in front of the record's string.
                    // With amount "100", the view shows the prefix followed by 100.
                    recordHolder.amountView.setText(AppConstants.RUPEE_PREFIX + this.records.get(position).getAmount());
                    recordHolder.netAmountView.setText(AppConstants.RUPEE_PREFIX + this.records.get(position).getNetAmount());
                    recordHolder.chargesView.setText(AppConstants.RUPEE_PREFIX + this.records.get(position).getCharges());
                    recordHolder.refNoView.setText("Ref No : " + this.records.get(position).getRefNo());
                    recordHolder.balanceView.setText(AppConstants.RUPEE_PREFIX + this.records.get(position).getBalance());
                    recordHolder.transIdView.setText("Trans Id : " + this.records.get(position).getTransId());
                    recordHolder.timestampView.setText(this.records.get(position).getTimestamp());
                    // The status match is exact and case-sensitive. Success, Pending and Refunded
                    // each get their own fixed colour, and any other text is black. A null status
                    // throws here; the inner catch logs it, and the fields already set above stay
                    // filled.
                    try {
                        if (this.records.get(position).getStatus().equals("Success")) {
                            recordHolder.statusView.setTextColor(Color.parseColor("#8BC34A"));
                            recordHolder.statusView.setText(this.records.get(position).getStatus());
                        } else if (this.records.get(position).getStatus().equals("Pending")) {
                            recordHolder.statusView.setTextColor(Color.parseColor("#03A9F4"));
                            recordHolder.statusView.setText(this.records.get(position).getStatus());
                        } else if (this.records.get(position).getStatus().equals("Refunded")) {
                            recordHolder.statusView.setTextColor(Color.parseColor("#F44336"));
                            recordHolder.statusView.setText(this.records.get(position).getStatus());
                        } else {
                            // Black is set explicitly because a recycled row may still carry a
                            // status colour from an earlier record.
                            recordHolder.statusView.setTextColor(Color.BLACK);
                            recordHolder.statusView.setText(this.records.get(position).getStatus());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorLogger.logMessage(TAG);
                        ErrorLogger.logException(e);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.logMessage(TAG);
            ErrorLogger.logException(e);
        }
        return view;
    }

    @Override // se.emilsjolander.stickylistheaders.StickyListHeadersAdapter
    public long getHeaderId(int position) {
        // Header ids change every hundred positions. Positions 0 to 99 give id 0 and 100 to 199
        // give id 1, so position 250 falls under header 2.
        return position / 100;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
    }
}
