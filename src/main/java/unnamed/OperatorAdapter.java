/*
 * Feeds a grid of operators: getView reuses a recycled tile when one is given, otherwise inflates
 * row_operator, then loads the icon from the item's address through ImageLoader and sets the name.
 * Each position also serves as the item id.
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
 * Grid of operators: each tile shows the operator's icon (its address) and name.
 */
public class OperatorAdapter extends BaseAdapter {
    public Context context;
    public List<OperatorListItem> operators;
    public String operatorType;

    public OperatorAdapter(Context context, List<OperatorListItem> operators, String operatorType) {
        this.context = context;
        this.operators = operators;
        this.operatorType = operatorType;
    }

    @Override
    public int getCount() {
        // A null list reports zero tiles.
        return operators == null ? 0 : operators.size();
    }

    @Override
    public Object getItem(int position) {
        // Only positions below getCount are requested, so the list is non-null when this runs.
        return operators.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so it follows the list order rather than the operator.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when nothing is recycled; the icon and name are set on every call, so
            // a reused tile never keeps the previous operator's name.
            convertView = LayoutInflater.from(context).inflate(R.layout.row_operator, parent, false);
        }
        ImageView icon = (ImageView) convertView.findViewById(R.id.icon);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        ImageLoader.displayImage(icon, operators.get(position).getAddress(), null);
        name.setText(operators.get(position).getName());
        return convertView;
    }
}
