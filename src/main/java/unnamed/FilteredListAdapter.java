/*
 * Base adapter for searchable sticky-header lists. The constructor copies the given rows into
 * allRows. filter then clears rows and refills it from that copy using the subclass's matches, and
 * getCount follows rows. Because rows is the caller's list object, the caller sees the filtered
 * contents too. Rows added to it later are missing from allRows, so the next filter drops them.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenlebex.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Sticky-header list whose search box narrows its rows: rows is the caller's list and is refilled
 * by filter; allRows is the copy filter searches. Subclasses draw a row and say which rows match.
 */
public abstract class FilteredListAdapter<T> extends BaseListAdapter<String> {

	public final String tag;
	public final Context context;
	public final List<T> rows;
	public final List<T> allRows = new ArrayList<>();
	public final LayoutInflater inflater;

	public FilteredListAdapter(String tag, Context context, List<T> rows) {
		this.tag = tag;
		this.context = context;
		// A null list becomes an empty list owned by the adapter, so getCount and filter never
		// meet null.
		this.rows = rows != null ? rows : new ArrayList<T>();
		this.allRows.addAll(this.rows);
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public long getHeaderId(int position) {
		// Every 100 consecutive positions share one header id: positions 0 to 99 get 0, and 100 to
		// 199 get 1.
		return (position / 100);
	}

	@Override
	public View getHeaderView(int position, View view, ViewGroup parent) {
		// A given header view is reused as it is and nothing is bound to it, so every header shows
		// the layout exactly as inflated.
		if (view == null) {
			view = inflater.inflate(R.layout.list_header, parent, false);
		}
		return view;
	}

	/** True when the row shows the (lower-case) text. */
	public abstract boolean matches(T row, String text);

	/** True when one of the values contains the (lower-case) text, ignoring case. */
	public static boolean anyContains(String text, String... values) {
		for (String value : values) {
			// Only the values are lower-cased, so the caller must lower the text: "ABC" matches
			// nothing. A null value throws here.
			if (value.toLowerCase(Locale.getDefault()).contains(text)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Case-insensitive search; an empty text restores every row.
	 */
	public void filter(String text) {
		try {
			// A null text throws here, before clear, so the error is only logged and rows stay as
			// they were.
			text = text.toLowerCase(Locale.getDefault());
			rows.clear();
			for (T row : allRows) {
				// Empty text short-circuits, so matches is not called and every row comes back.
				if (text.length() == 0 || matches(row, text)) {
					rows.add(row);
				}
			}
			notifyDataSetChanged();
		} catch (Exception e) {
			// An exception from matches lands here after rows was partly refilled. rows then holds
			// only the matches found before the failure, and notifyDataSetChanged is skipped.
			ErrorLogger.log(tag);
			ErrorLogger.log(e);
			e.printStackTrace();
		}
	}
}
