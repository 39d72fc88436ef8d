/*
 * Binds TransactionItem rows of the refund report into list_refund_report rows and supplies the
 * search rule that FilteredListAdapter applies. getView reuses a RowHolder kept in each row's tag,
 * so the views are looked up once per inflated row. It fills reference, status glyph and colors,
 * balance, a multi-line summary and time from the item at the position in rows. matches decides
 * which items survive the filter text sent in by the search watcher.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlebex.R;

import java.util.List;

/**
 * Sticky-header list of the refund and purchase reports: rows with operator (or wallet), who made
 * the entry, amount, balance and status.
 */
public class RefundReportData extends FilteredListAdapter<TransactionItem> {

	/**
	 * Passed to the base class and used to tag error logs from getView.
	 */
	public static final String TAG = "RefundReportData";
	/**
	 * fromDate and toDate are kept from the constructor; getView never reads them.
	 */
	public String fromDate = "";
	public String toDate = "";

	public RefundReportData(Context context, List<TransactionItem> reports, String fromDate, String toDate) {
		super(TAG, context, reports);
		this.fromDate = fromDate;
		this.toDate = toDate;
	}




	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Holder pattern: a new row gets its TextViews found once and stored as the tag, and a
		// recycled row reads them back from the tag.
		final RowHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_refund_report, parent, false);
			holder = new RowHolder();
			holder.refNo = (TextView)convertView.findViewById(R.id.refno);
			holder.status = (TextView)convertView.findViewById(R.id.status);
			holder.transStatus = (TextView)convertView.findViewById(R.id.trans_status);
			holder.balance = (TextView)convertView.findViewById(R.id.balance);
			holder.summary = (TextView)convertView.findViewById(R.id.summary);
			holder.time = (TextView)convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (RowHolder)convertView.getTag();
		}
		// Any exception while binding is logged with TAG, and the row is still returned, possibly
		// still showing the values of the item it last held.
		try {
			TransactionItem item = rows.get(position);
			holder.refNo.setText("Ref No " + item.getOperatorRef());
			holder.transStatus.setText(item.getStatus());
			// The checks are exact and case-sensitive. A status other than these three leaves the
			// glyph and both colors as they were, which on a recycled row are the previous item's.
			if (item.getStatus().equals("Success")) {
				// Each status sets one glyph character on status and the same color on both status
				// and transStatus.
				holder.status.setText("\uf00c");
				holder.status.setTextColor(Color.parseColor("#51C61C"));
				holder.transStatus.setTextColor(Color.parseColor("#51C61C"));
			} else if (item.getStatus().equals("Pending")) {
				holder.status.setText("\uf017");
				holder.status.setTextColor(Color.parseColor("#478fcc"));
				holder.transStatus.setTextColor(Color.parseColor("#478fcc"));
			} else if (item.getStatus().equals("Refunded")) {
				holder.status.setText("\uf00d");
				holder.status.setTextColor(Color.parseColor("#ef4437"));
				holder.transStatus.setTextColor(Color.parseColor("#ef4437"));
			}
			holder.balance.setText(AppConstants.RUPEE_PREFIX + item.getBalance());
			// The summary has four lines: operator, who made the entry, the amount with the rupee
			// prefix, and the transaction ID.
			holder.summary.setText("Operator : " + item.getOperator() + "\nBy : " + item.getRefundBy()
					+ "\nAmount : " + AppConstants.RUPEE_PREFIX + item.getAmount() + "\nTrans ID : " + item.getTransId());
			holder.time.setText(item.getTime());
		} catch (Exception e) {
			ErrorLogger.log(TAG);
			ErrorLogger.log(e);
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Static so it holds no reference to the adapter; one instance lives in each inflated row's
	 * tag.
	 */
	private static class RowHolder {
		public TextView refNo;
		public TextView status;
		public TextView transStatus;
		public TextView balance;
		public TextView summary;
		public TextView time;
	}

	/** Matches on operator, made by, amount, status and transaction ID. */
	@Override
	public boolean matches(TransactionItem item, String text) {
		// Operator reference and time are shown but are not searched.
		return anyContains(text, item.getOperator(), item.getRefundBy(), item.getAmount(), item.getStatus(), item.getTransId());
	}
}
