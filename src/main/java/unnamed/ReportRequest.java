/*
 * Binds RetailerSale rows of the retailer-wise report into list_retailer_sale rows and supplies
 * the search rule for FilteredListAdapter. getView reuses a RowHolder kept in each row's tag and
 * fills name, a summary that includes the date range given to the constructor, and the amount.
 * matches picks the rows the search text keeps.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlebex.R;

import java.util.List;

/**
 * Sticky-header list of the retailer-wise sale report: one row per child retailer with the sum
 * and count of its sales between fromDate and toDate.
 */
public class ReportRequest extends FilteredListAdapter<RetailerSale> {

	public static final String TAG = "ReportRequest";
	/**
	 * The date range is shown unchanged on every row; changing it means building a new adapter.
	 */
	public String fromDate = "";
	public String toDate = "";

	public ReportRequest(Context context, List<RetailerSale> sales, String fromDate, String toDate) {
		super(TAG, context, sales);
		this.fromDate = fromDate;
		this.toDate = toDate;
	}




	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Holder pattern: the three TextViews are found once per inflated row and read back from
		// the tag when the row is recycled.
		final RowHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_retailer_sale, parent, false);
			holder = new RowHolder();
			holder.name = (TextView)convertView.findViewById(R.id.name);
			holder.summary = (TextView)convertView.findViewById(R.id.summary);
			holder.amount = (TextView)convertView.findViewById(R.id.amount);
			convertView.setTag(holder);
		} else {
			holder = (RowHolder)convertView.getTag();
		}
		// An exception while binding is logged with TAG, and the row is returned as it stands.
		try {
			RetailerSale sale = rows.get(position);
			holder.name.setText(sale.getName());
			// Example: user "R1" with count "3" shows "User ID : R1", the mobile, "Transactions :
			// 3" and then "From <fromDate> To <toDate>" on separate lines.
			holder.summary.setText("User ID : " + sale.getUserId() + "\nMobile : " + sale.getMobile()
					+ "\nTransactions : " + sale.getCount() + "\nFrom " + fromDate + " To " + toDate);
			holder.amount.setText(AppConstants.RUPEE_PREFIX + sale.getAmount());
		} catch (Exception e) {
			ErrorLogger.log(TAG);
			ErrorLogger.log(e);
			e.printStackTrace();
		}
		return convertView;
	}

	private static class RowHolder {
		public TextView name;
		public TextView summary;
		public TextView amount;
	}

	/** Matches on name, mobile and user ID. */
	@Override
	public boolean matches(RetailerSale sale, String text) {
		// Amount and transaction count are shown but are not searched.
		return anyContains(text, sale.getName(), sale.getMobile(), sale.getUserId());
	}
}
