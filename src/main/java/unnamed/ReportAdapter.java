package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlebex.R;

import java.util.List;

/**
 * Rows of the mall order report: one order line each (OrderListRequester keeps the order id in dateTime,
 * item code in balance, description in charges, price in netAmount, quantity in receiver, GST
 * percent in amount, GST amount in accountNumber, total in senderNumber and status in refNo).
 */
public class ReportAdapter extends FilteredListAdapter<OrderLine> {

	public static final String TAG = "ReportAdapter";
	public final RefreshListener2 listener;

	public ReportAdapter(Context context, List<OrderLine> rows, RefreshListener2 listener) {
		super(TAG, context, rows);
		this.listener = listener;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.list_refund_report, parent, false);
		}
		OrderLine row = rows.get(position);
		((TextView) view.findViewById(R.id.refno)).setText("Order " + row.getDateTime());
		((TextView) view.findViewById(R.id.trans_status)).setText(row.getRefNo());
		((TextView) view.findViewById(R.id.summary)).setText(row.getCharges() + " (" + row.getBalance() + ")"
				+ "\nQuantity : " + row.getReceiver() + " x " + AppConstants.RUPEE_PREFIX + row.getNetAmount()
				+ "\nGST " + row.getAmount() + "% : " + AppConstants.RUPEE_PREFIX + row.getAccountNumber());
		((TextView) view.findViewById(R.id.balance)).setText(AppConstants.RUPEE_PREFIX + row.getSenderNumber());
		return view;
	}

	/** Matches on order id, item code, description and status. */
	@Override
	public boolean matches(OrderLine row, String text) {
		return anyContains(text, row.getDateTime(), row.getBalance(), row.getCharges(), row.getRefNo());
	}
}
