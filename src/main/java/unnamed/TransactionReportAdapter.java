/*
 * Shows transaction report rows in a list with headers, lets each row's share button send its
 * details as plain text, and filters the rows by a search string. The constructor keeps the
 * caller's list as transactions and copies it into originalItems. getCount and getView read
 * transactions, while filterItems rebuilds transactions from originalItems and then notifies the
 * list. getView stores each row's position on its share view so that onClick can find the item
 * that was tapped.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlebex.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TransactionReportAdapter extends BaseListAdapter<String> implements ItemFilter, View.OnClickListener {

	public static final String TAG = "TransactionReportAdapter";
	public int selectedPosition = 0;
	public List<TransactionItem> transactions;
	public List<TransactionItem> originalItems;
	public LayoutInflater inflater;
	public SessionPrefs prefs;
	public ProgressDialog progressDialog;
	public String type = "";
	public String filter = "";
	public final Context context;
	public List<TransactionItem> snapshotItems;

	/**
	 * transactions is kept by reference, so filterItems clears and refills the caller's list.
	 * originalItems is a copy taken here and is the only source filtering reads from.
	 */
	public TransactionReportAdapter(Context context, List<TransactionItem> transactions, String type, String filter) {

		this.context = context;
		this.transactions = transactions;
		this.type = type;
		this.filter = filter;
		prefs = new SessionPrefs(this.context);
		progressDialog = new ProgressDialog(this.context);
		progressDialog.setCancelable(false);

		inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		originalItems = new ArrayList<TransactionItem>();
		originalItems.addAll(transactions);
		snapshotItems = new ArrayList<TransactionItem>();
		snapshotItems.addAll(transactions);

	}

	@Override
	public long getHeaderId(int position) {
		// Groups rows into blocks of 100 under one header: positions 0 to 99 give id 0, and
		// position 150 gives 1.
		return (position / 100);
	}

	@Override
	public View getHeaderView(int position, View view, ViewGroup parent) {
		final HeaderHolder holder;
		// Header views are inflated once and then recycled. No data is bound to them, so every
		// header shows the layout as inflated.
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.list_header, parent, false);
			holder = new HeaderHolder();
			view.setTag(holder);
		} else {
			holder = (HeaderHolder)view.getTag();
		}
		return view;
	}

	@Override
	public int getCount() {
		return transactions.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final RowHolder holder;
		// A new row is inflated only when no recycled view is given. The holder keeps its
		// TextViews so findViewById runs once per row view, and this adapter becomes the click
		// listener of each share view.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_transaction_report, parent, false);
			holder = new RowHolder();
			holder.refNo = (TextView)convertView.findViewById(R.id.refno);
			holder.status = ((TextView)convertView.findViewById(R.id.status));
			holder.transStatus = (TextView)convertView.findViewById(R.id.trans_status);
			holder.balance = ((TextView)convertView.findViewById(R.id.balance));
			holder.summary = ((TextView)convertView.findViewById(R.id.summary));
			holder.time = ((TextView)convertView.findViewById(R.id.time));
			holder.share = ((TextView)convertView.findViewById(R.id.share));
			holder.share.setOnClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (RowHolder)convertView.getTag();
		}

		try {
			if (transactions.size() > 0 && transactions != null) {

				holder.refNo.setText("Ref No " + transactions.get(position).getOperatorRef());
				holder.transStatus.setText(transactions.get(position).getStatus());
				// Icon and colour are picked by an exact, case-sensitive match, so "success" falls
				// to the final branch.
				if (transactions.get(position).getStatus().equals("Success")) {
					holder.status.setText("\uf00c");
					holder.status.setTextColor(Color.parseColor("#51C61C"));
					holder.transStatus.setTextColor(Color.parseColor("#51C61C"));
				} else if (transactions.get(position).getStatus().equals("Pending")) {
					holder.status.setText("\uf017");
					holder.status.setTextColor(Color.parseColor("#478fcc"));
					holder.transStatus.setTextColor(Color.parseColor("#478fcc"));
				} else if (transactions.get(position).getStatus().equals("Refunded")) {
					holder.status.setText("\uf00d");
					holder.status.setTextColor(Color.parseColor("#ef4437"));
					holder.transStatus.setTextColor(Color.parseColor("#ef4437"));
				} else {
					// Any other status, e.g. Failed, gets a fresh row's look: no icon and refNo's
					// plain colour, so a recycled row keeps nothing of the previous one.
					holder.status.setText("");
					holder.transStatus.setTextColor(holder.refNo.getTextColors());
				}

				// Balance, summary, time and the share tag are set for every row, so a recycled
				// view keeps nothing of its earlier item in these fields.
				holder.balance.setText(AppConstants.RUPEE_PREFIX + transactions.get(position).getBalance());
				holder.summary.setText("Operator : " + transactions.get(position).getOperator()
						+ "\nCustomer Number : " + transactions.get(position).getCustomerNumber() + "\nAmount : " + AppConstants.RUPEE_PREFIX + transactions.get(position).getAmount() + "\nNet Amount : " + AppConstants.RUPEE_PREFIX + transactions.get(position).getNetAmount() + "\nCommission : " + AppConstants.RUPEE_PREFIX + transactions.get(position).getCommission() + "\nTrans ID : " + transactions.get(position).getTransId());
				holder.time.setText(transactions.get(position).getTime());
				// The tag is the row's current position and is replaced each time the view is
				// reused. onClick therefore reads the position being shown in transactions, after
				// any filtering.
				holder.share.setTag(Integer.valueOf(position));

			}
		} catch (Exception e) {
			// Failures while binding are logged and swallowed, and the view is still returned to
			// the list.
			ErrorLogger.log(TAG);
			ErrorLogger.log(e);
			e.printStackTrace();
		}
		return convertView;
	}

	private static class HeaderHolder {

	}

	private static class RowHolder {
		public TextView refNo;
		public TextView status;
		public TextView transStatus;
		public TextView balance;
		public TextView summary;
		public TextView time;
		public TextView share;
	}

	@Override
	public void onClick(View v) {
		try {
			// A view without an Integer tag throws here, and the outer catch logs it.
			final int position = (Integer)v.getTag();

			switch (v.getId()) {

				case R.id.share: {
					try {
						// The shared text lists the item's fields one per line in a fixed order,
						// including its status and balance.
						String text = "Date Time : " + transactions.get(position).getTime() + "\nOperator : " + transactions.get(position).getOperator() + "\nCustomer Number : " + transactions.get(position).getCustomerNumber() + "\nAmount : " + AppConstants.RUPEE_PREFIX + transactions.get(position).getAmount() + "\nBalance : " + AppConstants.RUPEE_PREFIX + transactions.get(position).getBalance() + "\nNet Amount : " + AppConstants.RUPEE_PREFIX + transactions.get(position).getNetAmount() + "\nCommission : " + AppConstants.RUPEE_PREFIX + transactions.get(position).getCommission() + "\nTransaction Status : " + transactions.get(position).getStatus() + "\nTransaction ID : " + transactions.get(position).getTransId() + "\n";
						Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
						sharingIntent.setType("text/plain");
						sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, text);
						// The chooser lets the user pick the app that receives the text. If it
						// cannot start, the something_try string is shown as a short, centred
						// toast.
						context.startActivity(Intent.createChooser(sharingIntent, "Share via"));
					} catch (Exception e) {
						e.printStackTrace();
						Toast toast = Toast.makeText(context, context.getResources().getString(R.string.something_try), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}

				}
				break;

				default:
					break;
			}
		} catch (Exception e) {
			ErrorLogger.log(TAG);
			ErrorLogger.log(e);
			e.printStackTrace();
		}

	}

	public void filterItems(String filterText) {
		try {
			// A null filterText throws here, before transactions is cleared, so the list stays as it
			// was.
			filterText = filterText.toLowerCase(Locale.getDefault());
			transactions.clear();
			if (filterText.length() == 0) {
				// Empty text restores every item from originalItems in its original order.
				transactions.addAll(originalItems);
			} else {
				// An item is kept when its balance, status, operator or customer number contains
				// the lowercased text. The fields are checked in that order with else-if, so an
				// item that matches several fields is still added only once. For example, "pend"
				// keeps a row whose status is Pending.
				for (TransactionItem item : originalItems) {

					if (item.getBalance().toLowerCase(Locale.getDefault()).contains(filterText)) {
						transactions.add(item);
					} else if (item.getStatus().toLowerCase(Locale.getDefault()).contains(filterText)) {
						transactions.add(item);
					} else if (item.getOperator().toLowerCase(Locale.getDefault()).contains(filterText)) {
						transactions.add(item);
					} else if (item.getCustomerNumber().toLowerCase(Locale.getDefault()).contains(filterText)) {
						transactions.add(item);
					}
				}
			}

			// Called only after transactions is fully rebuilt, so the list never redraws a partial
			// result.
			notifyDataSetChanged();

		} catch (Exception e) {
			ErrorLogger.log(TAG);
			ErrorLogger.log(e);
			e.printStackTrace();
		}

	}

	@Override
	public boolean hasStableIds() {
		// Tells the list view that item ids stay with their items across data changes.
		return true;
	}

}
