/*
 * Binds mall OrderLine rows into the list_refund_report layout and supplies the search rule for
 * FilteredListAdapter. getView fills four views from the row at the position: order number,
 * status, a three-line item summary and the total. matches picks the rows the search text keeps.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlebex.R;

import java.util.List;

/**
 * Rows of the mall order report: one order line each.
 */
public class ReportAdapter extends FilteredListAdapter<OrderLine> {

	public static final String TAG = "ReportAdapter";
	/**
	 * Kept from the constructor; getView and matches do not read it.
	 */
	public final ListRefreshListener listener;

	public ReportAdapter(Context context, List<OrderLine> rows, ListRefreshListener listener) {
		super(TAG, context, rows);
		this.listener = listener;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// There is no holder, so the views are looked up with findViewById on every call. The
		// layout's status and time views are never set here.
		if (view == null) {
			view = inflater.inflate(R.layout.list_refund_report, parent, false);
		}
		// Unlike the other report adapters, binding has no try/catch, so a bad row throws out of
		// getView.
		OrderLine row = rows.get(position);
		((TextView) view.findViewById(R.id.refno)).setText("Order " + row.getOrderId());
		((TextView) view.findViewById(R.id.trans_status)).setText(row.getStatus());
		((TextView) view.findViewById(R.id.summary)).setText(row.getDescription() + " (" + row.getItemCode() + ")"
				+ "\nQuantity : " + row.getQuantity() + " x " + AppConstants.RUPEE_PREFIX + row.getPrice()
				+ "\nGST " + row.getGstPercent() + "% : " + AppConstants.RUPEE_PREFIX + row.getGstAmount());
		((TextView) view.findViewById(R.id.balance)).setText(AppConstants.RUPEE_PREFIX + row.getTotal());
		return view;
	}

	/** Matches on order id, item code, description and status. */
	@Override
	public boolean matches(OrderLine row, String text) {
		// Quantity, price, GST and total are shown but are not searched.
		return anyContains(text, row.getOrderId(), row.getItemCode(), row.getDescription(), row.getStatus());
	}
}
