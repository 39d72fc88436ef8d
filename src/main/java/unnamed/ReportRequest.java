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
 * Sticky-header list of the retailer-wise sale report: one row per child retailer with the sum
 * and count of its sales between fromDate and toDate.
 */
public class ReportRequest extends BaseListAdapter<String> {

	public static final String TAG = "ReportRequest";
	public final Context context;
	public List<RetailerSale> sales;
	public List<RetailerSale> originalSales;
	public LayoutInflater inflater;
	public String fromDate = "";
	public String toDate = "";

	/**
	 * sales is the caller's list and is refilled by filter; originalSales is the copy filter
	 * searches.
	 */
	public ReportRequest(Context context, List<RetailerSale> sales, String fromDate, String toDate) {
		this.context = context;
		this.sales = sales != null ? sales : new ArrayList<RetailerSale>();
		this.fromDate = fromDate;
		this.toDate = toDate;
		inflater = LayoutInflater.from(this.context);
		originalSales = new ArrayList<RetailerSale>();
		originalSales.addAll(this.sales);
	}

	@Override
	public int getCount() {
		return sales.size();
	}

	@Override
	public long getHeaderId(int position) {
		return (position / 100);
	}

	@Override
	public View getHeaderView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.list_header, parent, false);
		}
		return view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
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
		try {
			RetailerSale sale = sales.get(position);
			holder.name.setText(sale.getName());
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

	/**
	 * Case-insensitive match on name, mobile and user ID; an empty text restores every row.
	 */
	public void filter(String text) {
		try {
			text = text.toLowerCase(Locale.getDefault());
			sales.clear();
			if (text.length() == 0) {
				sales.addAll(originalSales);
			} else {
				for (RetailerSale sale : originalSales) {
					if (sale.getName().toLowerCase(Locale.getDefault()).contains(text)
							|| sale.getMobile().toLowerCase(Locale.getDefault()).contains(text)
							|| sale.getUserId().toLowerCase(Locale.getDefault()).contains(text)) {
						sales.add(sale);
					}
				}
			}
			notifyDataSetChanged();
		} catch (Exception e) {
			ErrorLogger.log(TAG);
			ErrorLogger.log(e);
			e.printStackTrace();
		}
	}
}
