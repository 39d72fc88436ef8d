/*
 * Binds operator commission rows to list rows and supplies the filter test by operator name; the
 * list, the inflater and the filtering come from FilteredListAdapter.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlebex.R;

import java.util.List;

/**
 * Sticky-header list of the user's commission per operator.
 */
public class CommAdapter extends FilteredListAdapter<OperatorCommission> {

	public static final String TAG = "CommAdapter";

	public CommAdapter(Context context, List<OperatorCommission> commissions) {
		super(TAG, context, commissions);
	}




	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The views are looked up once per inflated row and kept in its tag, so recycled rows skip
		// findViewById.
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
			holder.operator.setText(rows.get(position).getOperator());
			// Appends the percent sign, so "2.5" shows as "2.5 %"; if binding throws, the error is
			// logged and the row keeps its previous text.
			holder.commission.setText(rows.get(position).getCommission() + " %");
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

	/** Matches on the operator name. */
	@Override
	public boolean matches(OperatorCommission item, String text) {
		return anyContains(text, item.getOperator());
	}
}
