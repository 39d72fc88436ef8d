/*
 * A BaseAdapter over a list of MenuTile items. Count and item come straight from the list, and the
 * position serves as the id. getView inflates menu_grid_item only when no convertView is given,
 * then sets the tile's icon resource and title on it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlebex.R;

import java.util.List;

/**
 * Home grid tiles: each row shows its item's icon and title.
 */
public class MenuAdapter extends BaseAdapter {
    public final Context context;
    public final List<MenuTile> items;
    /**
     * Stored, but no method here reads it.
     */
    public final String category;
    public LayoutInflater inflater;

    public MenuAdapter(Context context, List<MenuTile> items, String category) {
        this.context = context;
        // The list is kept by reference. Later changes to it show only after notifyDataSetChanged.
        this.items = items;
        this.category = category;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // items must not be null; an empty list gives an empty grid.
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Both fields are set on every call, so a recycled tile never keeps the previous tile's
        // icon or title.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.menu_grid_item, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.menu_icon)).setImageResource(items.get(position).getIcon());
        ((TextView) convertView.findViewById(R.id.menu_title)).setText(items.get(position).getTitle());
        return convertView;
    }
}
