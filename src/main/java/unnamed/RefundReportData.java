package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlebex.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Sticky-header list of the refund and purchase reports: rows with operator (or wallet), who made
 * the entry, amount, balance and status.
 */
public class RefundReportData extends BaseListAdapter<String> {

	public static final String TAG = "RefundReportData";
	public final Context context;
	public List<TransactionItem> reports;
	public List<TransactionItem> originalReports;
	public LayoutInflater inflater;
	public String fromDate = "";
	public String toDate = "";

	/**
	 * reports is the caller's list and is refilled by filter; originalReports is the copy
	 * filter searches.
	 */
	public RefundReportData(Context context, List<TransactionItem> reports, String fromDate, String toDate) {
		this.context = context;
		this.reports = reports != null ? reports : new ArrayList<TransactionItem>();
		this.fromDate = fromDate;
		this.toDate = toDate;
		inflater = LayoutInflater.from(this.context);
		originalReports = new ArrayList<TransactionItem>();
		originalReports.addAll(this.reports);
	}

	@Override
	public int getCount() {
		return reports.size();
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
		try {
			TransactionItem item = reports.get(position);
			holder.refNo.setText("Ref No " + item.getOperatorRef());
			holder.transStatus.setText(item.getStatus());
			if (item.getStatus().equals("Success")) {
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

	private static class RowHolder {
		public TextView refNo;
		public TextView status;
		public TextView transStatus;
		public TextView balance;
		public TextView summary;
		public TextView time;
	}

	/**
	 * Case-insensitive match on operator, made by, amount, status and transaction ID; an empty
	 * text restores every row.
	 */
	public void filter(String text) {
		try {
			text = text.toLowerCase(Locale.getDefault());
			reports.clear();
			if (text.length() == 0) {
				reports.addAll(originalReports);
			} else {
				for (TransactionItem item : originalReports) {
					if (item.getOperator().toLowerCase(Locale.getDefault()).contains(text)
							|| item.getRefundBy().toLowerCase(Locale.getDefault()).contains(text)
							|| item.getAmount().toLowerCase(Locale.getDefault()).contains(text)
							|| item.getStatus().toLowerCase(Locale.getDefault()).contains(text)
							|| item.getTransId().toLowerCase(Locale.getDefault()).contains(text)) {
						reports.add(item);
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
