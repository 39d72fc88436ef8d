/*
 * Holds the list of items that a list adapter shows, and passes its change notices on to an
 * optional outer adapter. Subclasses supply the row and header views.
 */
package unnamed;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public abstract class BaseListAdapter<T> extends BaseAdapter implements StickyListHeadersAdapter, ItemSource<T> {
    public final List<T> items;
    public BaseAdapter parentAdapter;

    @Override
    public T getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override // android.widget.BaseAdapter
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        BaseAdapter baseAdapter = this.parentAdapter;
        if (baseAdapter != null) {
            baseAdapter.notifyDataSetChanged();
        }
    }

    public BaseListAdapter() {
        this(null);
    }

    /**
     * A null list is replaced by an empty ArrayList, so items is never null. A list that is passed
     * in is kept by reference and not copied.
     */
    public BaseListAdapter(List<T> list) {
        if (list != null) {
            this.items = list;
        } else {
            this.items = new ArrayList();
        }
    }
}
