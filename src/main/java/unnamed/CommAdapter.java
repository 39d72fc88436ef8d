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
 * Sticky-header list of the user's commission per operator.
 */
public class CommAdapter extends BaseListAdapter<String> {

	public static final String TAG = "CommAdapter";
	public final Context context;
	public List<OperatorCommission> commissions;
	public List<OperatorCommission> originalCommissions;
	public LayoutInflater inflater;

	/**
	 * commissions is the caller's list and is refilled by filter; originalCommissions is the copy
	 * filter searches.
	 */
	public CommAdapter(Context context, List<OperatorCommission> commissions) {
		this.context = context;
		this.commissions = commissions != null ? commissions : new ArrayList<OperatorCommission>();
		inflater = LayoutInflater.from(this.context);
		originalCommissions = new ArrayList<OperatorCommission>();
		originalCommissions.addAll(this.commissions);
	}

	@Override
	public int getCount() {
		return commissions.size();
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
			convertView = inflater.inflate(R.layout.list_comm, parent, false);
			holder = new RowHolder();
			holder.operator = (TextView)convertView.findViewById(R.id.operator);
			holder.commission = (TextView)convertView.findViewById(R.id.commission);
			convertView.setTag(holder);
		} else {
			holder = (RowHolder)convertView.getTag();
		}
		try {
			holder.operator.setText(commissions.get(position).getOperator());
			holder.commission.setText(commissions.get(position).getCommission() + " %");
		} catch (Exception e) {
			ErrorLogger.log(TAG);
			ErrorLogger.log(e);
			e.printStackTrace();
		}
		return convertView;
	}

	private static class RowHolder {
		public TextView operator;
		public TextView commission;
	}

	/**
	 * Case-insensitive match on the operator name; an empty text restores every row.
	 */
	public void filter(String text) {
		try {
			text = text.toLowerCase(Locale.getDefault());
			commissions.clear();
			if (text.length() == 0) {
				commissions.addAll(originalCommissions);
			} else {
				for (OperatorCommission item : originalCommissions) {
					if (item.getOperator().toLowerCase(Locale.getDefault()).contains(text)) {
						commissions.add(item);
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
