/*
 * getView inflates the row layout for each new view, keeps its text views in a ViewHolder, and
 * binds the transaction at that position: reference, coloured status icon, balance, a multi-line
 * summary and time. Every row's share button uses this adapter as its click listener. The row
 * position stored in the button's tag lets onClick build a plain-text summary and open a share
 * chooser. filter rebuilds the visible list from the snapshot taken at construction, and the
 * StickyListHeaders methods group rows under headers. Errors are logged through ErrorLogger, not
 * thrown.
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

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Lists DMR transactions with sectioned headers. transactions is the visible list; allTransactions
 * is the source that filter searches.
 */
public class DmrTransactionReportAdapter extends BaseListAdapter<String> implements StickyListHeadersAdapter, View.OnClickListener
{
	/**
	 * Passed to ErrorLogger.log before each logged exception to mark its source.
	 */
	public static final String TAG = "DmrTransactionReportAdapter";
	public int selectedPosition = 0;
	public final Context context;
	public List<DmrTransaction> transactions;
	public LayoutInflater inflater;
	public SessionPrefs prefs;
	public ProgressDialog progressDialog;
	/**
	 * Source of every filter result. filter never changes it, so an empty query restores exactly
	 * the rows given at construction.
	 */
	public List<DmrTransaction> allTransactions;
	public List<DmrTransaction> originalTransactions;
	public String dateFrom = "";
	public String dateTo = "";
	
	public DmrTransactionReportAdapter(Context context, List<DmrTransaction> transactions,
									 String dateFrom, String dateTo)
	{
		this.context = context;
		// The caller's list is held, not copied. filter clears and refills it, so the caller's
		// list changes too.
		this.transactions = transactions;
		this.dateFrom = dateFrom;
		this.dateTo = dateTo;
		
		prefs = new SessionPrefs(this.context);
		
		progressDialog = new ProgressDialog(this.context);
		progressDialog.setCancelable(false);
		
		inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		// Both copies are taken now. Later changes to the passed list are never seen by filter.
		allTransactions = new ArrayList<DmrTransaction>();
		allTransactions.addAll(this.transactions);
		
		originalTransactions = new ArrayList<DmrTransaction>();
		originalTransactions.addAll(this.transactions);
	}
	
	@Override public int getCount()
	{
		// Counts the visible list, which filter may shrink, and getView positions index into that
		// same list.
		return transactions.size();
	}
	
	@Override public View getView(int position, View view, ViewGroup parent)
	{
		ViewHolder holder;
		// view is null only when the list has no recycled row to offer. Only then is the layout
		// inflated and a holder built, and a recycled view brings its holder back through its tag.
		if(view == null)
		{
			view = inflater.inflate(R.layout.list_dmr_transaction_report, parent, false);
			
			holder = new ViewHolder();
			
			holder.status = (TextView)view.findViewById(R.id.status);
			holder.refNo = (TextView)view.findViewById(R.id.refno);
			holder.transStatus = (TextView)view.findViewById(R.id.trans_status);
			holder.balance = (TextView)view.findViewById(R.id.balance);
			holder.summary = (TextView)view.findViewById(R.id.summary);
			holder.time = (TextView)view.findViewById(R.id.time);
			holder.shareButton = (TextView)view.findViewById(R.id.share);
			// One listener serves every row's share button. The row position travels in the
			// button's tag, which is set below.
			holder.shareButton.setOnClickListener(this);
			
			view.setTag(holder);
		} else
		{
			holder = (ViewHolder)view.getTag();
		}
		
		try
		{
			if(transactions.size() > 0 && transactions != null)
			{
				// Every field is rewritten on each bind, because a recycled view still shows the
				// previous row's values.
				holder.refNo.setText("Ref No " + transactions.get(position).getRefNo());
				holder.transStatus.setText(transactions.get(position).getStatus());
				
				// Status is compared exactly and case-sensitively, so only Success, Pending and
				// Refunded get an icon and colour.
				if(transactions.get(position).getStatus().equals("Success"))
				{
					holder.status.setText("\uf00c");
					holder.status.setTextColor(Color.parseColor("#51C61C"));
					holder.transStatus.setTextColor(Color.parseColor("#51C61C"));
				} else if(transactions.get(position).getStatus().equals("Pending"))
				{
					holder.status.setText("\uf017");
					holder.status.setTextColor(Color.parseColor("#478fcc"));
					holder.transStatus.setTextColor(Color.parseColor("#478fcc"));
				} else if(transactions.get(position).getStatus().equals("Refunded"))
				{
					holder.status.setText("\uf00d");
					holder.status.setTextColor(Color.parseColor("#ef4437"));
					holder.transStatus.setTextColor(Color.parseColor("#ef4437"));
				} else
				{
					// Any other status, e.g. Failed, gets a fresh row's look: no icon and refNo's
					// plain colour, so a recycled row keeps nothing of the previous one.
					holder.status.setText("");
					holder.transStatus.setTextColor(holder.refNo.getTextColors());
				}
				
				holder.balance.setText(AppConstants.RUPEE_PREFIX + transactions.get(position).getBalance());
				
				String senderNo = "";
				// The sender line appears only when the number has more than one character.
				if(transactions.get(position).getSenderNumber() != null && transactions.get(position).getSenderNumber().length() > 1)
				{
					senderNo = "Sender Number : " + transactions.get(position).getSenderNumber() + "\n";
				}
				// One string with newline separators: six lines with an empty sender, seven when
				// the sender line is present.
				holder.summary.setText(senderNo + "Receiver : " + transactions.get(position).getReceiver() +
						"\nA/C No. : " + transactions.get(position).getAccountNumber() +
						"\nAmount : " + AppConstants.RUPEE_PREFIX +
						transactions.get(position).getAmount() + "\nNet Amount : " + AppConstants.RUPEE_PREFIX +
						transactions.get(position).getNetAmount() + "\nCharges : " + AppConstants.RUPEE_PREFIX +
						transactions.get(position).getCharges() + "\nTrans ID : " +
						transactions.get(position).getTransactionId());
				
				holder.time.setText(transactions.get(position).getDateTime());
				
				// onClick reads this tag back as the Integer row position.
				holder.shareButton.setTag(position);
			}
		} catch(Exception e)
		{
			ErrorLogger.log(TAG);
			ErrorLogger.logException(e);
			e.printStackTrace();
		}
		
		return view;
	}
	
	@Override public void onClick(View v)
	{
		try
		{
			// The tag must be the Integer set in getView. A bad or missing tag is caught by the
			// outer handler.
			int position = (Integer)v.getTag();
			
			// Only the share id is handled, and clicks from any other view do nothing.
			switch(v.getId())
			{
				case R.id.share:
				{
					try
					{
						// The shared text has one item per line. Unlike the row summary, it adds
						// date, balance, status and reference, and it leaves out the sender.
						String message = "Date Time : " + transactions.get(position).getDateTime()
								+ "\nReceiver : " + transactions.get(position).getReceiver()
								+ "\nA/C No. : " + transactions.get(position).getAccountNumber()
								+ "\nAmount : " + AppConstants.RUPEE_PREFIX
								+ transactions.get(position).getAmount()
								+ "\nBalance : " + AppConstants.RUPEE_PREFIX
								+ transactions.get(position).getBalance()
								+ "\nNet Amount : " + AppConstants.RUPEE_PREFIX
								+ transactions.get(position).getNetAmount()
								+ "\nCharges : " + AppConstants.RUPEE_PREFIX
								+ transactions.get(position).getCharges()
								+ "\nTransaction Status : "
								+ transactions.get(position).getStatus()
								+ "\nRef No. : " + transactions.get(position).getRefNo()
								+ "\nTransaction ID : " +
								transactions.get(position).getTransactionId()
								+ "\n";
						
						// ACTION_SEND with text/plain offers the message to any app that accepts
						// plain text.
						Intent sendIntent = new Intent(Intent.ACTION_SEND);
						sendIntent.setType("text/plain");
						sendIntent.putExtra(Intent.EXTRA_TEXT, message);
						// The chooser lets the user pick the target app. A failure here shows the
						// toast instead.
						context.startActivity(Intent.createChooser(sendIntent, "Share via"));
					} catch(Exception e)
					{
						// This inner handler prints the trace and shows the toast but does not log
						// through ErrorLogger, unlike the outer one.
						e.printStackTrace();
						Toast toast = Toast
								.makeText(context, context.getResources().getString(R.string
										.something_try), Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER_HORIZONTAL |
								Gravity.CENTER_VERTICAL, 0, 0);
						toast.show();
					}
					
					break;
				}
			}
		} catch(Exception e)
		{
			ErrorLogger.log(TAG);
			ErrorLogger.logException(e);
			e.printStackTrace();
		}
	}
	
	/**
	 * Reports stable ids to the list view.
	 */
	@Override public boolean hasStableIds()
	{
		return true;
	}
	
	@Override public long getHeaderId(int position)
	{
		// Rows are grouped in blocks of 100: rows 0–99 get header 0, and rows 100–199 get header
		// 1.
		return position / 100;
	}
	
	/**
	 * The header view is inflated and reused, but never bound to data.
	 */
	@Override public View getHeaderView(int position, View view, ViewGroup parent)
	{
		// HeaderHolder has no fields. It only fills the tag of a reused header view.
		HeaderHolder holder;
		if(view == null)
		{
			LayoutInflater inflater = LayoutInflater.from(context);
			view = inflater.inflate(R.layout.list_header, parent, false);
			holder = new HeaderHolder();
			view.setTag(holder);
		} else
		{
			holder = (HeaderHolder)view.getTag();
		}
		
		return view;
	}
	
	public void filter(String text)
	{
		try
		{
			// Matching is a case-insensitive substring test under the default locale, over
			// balance, status, receiver and account number. Empty text restores every row.
			text = text.toLowerCase(Locale.getDefault());
			transactions.clear();
			if(text.length() == 0)
			{
				// An empty query copies back every snapshot row in the constructor's order.
				transactions.addAll(allTransactions);
			} else
			{
				for(DmrTransaction mapReportDt : allTransactions)
				{
					// For example, the query "pend" keeps rows whose status is Pending, plus any
					// row whose balance, receiver or account number contains "pend".
					if(mapReportDt.getBalance().toLowerCase(Locale.getDefault()).contains(text) ||
							mapReportDt.getStatus().toLowerCase(Locale.getDefault()).contains(text) ||
							mapReportDt.getReceiver().toLowerCase(Locale.getDefault()).contains(text) ||
							mapReportDt.getAccountNumber().toLowerCase(Locale.getDefault()).contains(text))
					{
						transactions.add(mapReportDt);
					}
				}
			}
			// Called only after the visible list is fully rebuilt.
			notifyDataSetChanged();
		} catch(Exception e)
		{
			ErrorLogger.log(TAG);
			ErrorLogger.logException(e);
			e.printStackTrace();
		}
    }

    private static class HeaderHolder
    {

    }

    /**
     * Caches a row's views so a recycled row is bound without findViewById.
     */
    private static class ViewHolder
    {
        private TextView refNo;
        private TextView transStatus;
        private TextView balance;
        private TextView status;
        private TextView summary;
        private TextView time;
        private TextView shareButton;
    }
}
