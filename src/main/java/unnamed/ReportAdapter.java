package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlebex.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the mall order report: one order line each (ApiClient2 keeps the order id in dateTime,
 * item code in balance, description in charges, price in netAmount, quantity in receiver, GST
 * percent in amount, GST amount in accountNumber, total in senderNumber and status in refNo).
 */
public class ReportAdapter extends BaseListAdapter<String> {

	public static final String TAG = "ReportAdapter";
	public final Context context;
	public final List<TransactionRecord2> rows;
	public final List<TransactionRecord2> allRows = new ArrayList<>();
	public final RefreshListener2 listener;

	public ReportAdapter(Context context, List<TransactionRecord2> rows, RefreshListener2 listener) {
		this.context = context;
		this.rows = rows;
		this.allRows.addAll(rows);
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.list_refund_report, parent, false);
		}
		TransactionRecord2 row = rows.get(position);
		((TextView) view.findViewById(R.id.refno)).setText("Order " + row.getDateTime());
		((TextView) view.findViewById(R.id.trans_status)).setText(row.getRefNo());
		((TextView) view.findViewById(R.id.summary)).setText(row.getCharges() + " (" + row.getBalance() + ")"
				+ "\nQuantity : " + row.getReceiver() + " x " + AppConstants.RUPEE_PREFIX + row.getNetAmount()
				+ "\nGST " + row.getAmount() + "% : " + AppConstants.RUPEE_PREFIX + row.getAccountNumber());
		((TextView) view.findViewById(R.id.balance)).setText(AppConstants.RUPEE_PREFIX + row.getSenderNumber());
		return view;
	}

	@Override
	public long getHeaderId(int position) {
		return 0;
	}

	@Override
	public View getHeaderView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.list_header, parent, false);
		}
		return view;
	}

	/**
	 * Keeps the rows whose order id, item code, description or status contains the text; an
	 * empty text restores every row.
	 */
	public void filter(String text) {
		text = text.toLowerCase(Locale.getDefault());
		rows.clear();
		for (TransactionRecord2 row : allRows) {
			if (text.length() == 0 || row.getDateTime().toLowerCase(Locale.getDefault()).contains(text)
					|| row.getBalance().toLowerCase(Locale.getDefault()).contains(text)
					|| row.getCharges().toLowerCase(Locale.getDefault()).contains(text)
					|| row.getRefNo().toLowerCase(Locale.getDefault()).contains(text)) {
				rows.add(row);
			}
		}
		notifyDataSetChanged();
	}
}
