/*
 * Shows UserItem rows with id, name, mobile and two balances, putting one shared header over each
 * block of 100 rows. Tapping a row opens PaymentTransferActivity with that row's mobile number.
 * filter narrows the rows by mobile or name by rewriting visibleItems in place from the allItems
 * snapshot, then refreshes the view. The row's position travels on the row view's tag from getView
 * to onClick.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlebex.R;
import com.zenlebex.activity.PaymentTransferActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UserListAdapter extends BaseListAdapter<String> implements Searchable,View.OnClickListener{
    public static final String TAG = "UserListAdapter";
    public ProgressDialog progressDialog;
    public int selectedPosition=0;
    public String searchQuery = "";
    public String previousQuery = "";
    public List<UserItem> backupItems;
    /**
     * Copy taken at construction and never updated here, so filtering draws only on the items
     * present then.
     */
    public List<UserItem> allItems;
    /**
     * This is the caller's own list, not a copy, so filter clears and refills the caller's list
     * too.
     */
    public List<UserItem> visibleItems;
    public LayoutInflater inflater;
    public final Context context;
    public SessionPrefs preferenceStore;
    public UserListAdapter(Context context, List<UserItem>list) {

        this.context = context;
        this.visibleItems = list;
        preferenceStore = new SessionPrefs(context);
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        allItems = new ArrayList<>();
        allItems.addAll(visibleItems);
        backupItems = new ArrayList<>();
        backupItems.addAll(visibleItems);
    }
    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;
        if(convertView == null){
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.list_header, parent, false);
            holder = new HeaderHolder();
            convertView.setTag(holder);
        }else{
            holder = (HeaderHolder) convertView.getTag();
        }
        return convertView;
    }

    private static class HeaderHolder {
    }

    @Override
    public int getCount() {
        return visibleItems.size();
    }

    // Every block of 100 rows shares one header.
    @Override
    public long getHeaderId(int position) {
        // Example: position 250 gives 250 / 100 = 2, which is the third header block.
        return position / 100;
    }

@Override
        public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if (convertView == null) {
    convertView = inflater.inflate(R.layout.list_users, parent, false);
    holder = new ViewHolder();
    holder.row = (LinearLayout) convertView.findViewById(R.id.liner_last);
    holder.idView = (TextView) convertView.findViewById(R.id.id);
    holder.mobileView = (TextView) convertView.findViewById(R.id.mob);
    holder.balanceView = (TextView) convertView.findViewById(R.id.bal);
    holder.balance2View = (TextView) convertView.findViewById(R.id.bal2);
        // Set only when the row is first inflated; a recycled view keeps the same listener.
        holder.row.setOnClickListener(this);
    convertView.setTag(holder);
} else {
    holder = (ViewHolder) convertView.getTag();
}
       try {
    if (visibleItems.size() > 0 && visibleItems != null) {
        holder.idView.setText(visibleItems.get(position).getUserId()+" "+visibleItems.get(position).getUserName());
        holder.mobileView.setText(visibleItems.get(position).getMobile());
    holder.balanceView.setText(AppConstants.RUPEE_PREFIX + visibleItems.get(position).getBalance());
    holder.balance2View.setText(AppConstants.RUPEE_PREFIX + visibleItems.get(position).getBalance2());
    // Re-set on every bind, so a recycled row carries its current position, which onClick reads
    // back.
    holder.row.setTag(position);
}
} catch (Exception e) {
    ErrorLogger.log(TAG);
    ErrorLogger.logException(e);
    e.printStackTrace();
}
        return convertView;
}

    @Override
    public void onClick(final View v) {
        try {
            // The tag holds the position stored in getView.
            int clickedPosition = (Integer)v.getTag();
        switch (v.getId()) {
            case R.id.liner_last:
                try {
                    Intent intent = new Intent(context, PaymentTransferActivity.class);
                    // The mobile number is sent under USERNAME_KEY.
                    intent.putExtra(AppConstants.USERNAME_KEY, visibleItems.get(clickedPosition).getMobile());
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                }catch (Exception e){
                    e.printStackTrace();
                    // Failure to start the activity, for instance when the context is not an
                    // Activity, shows a centred toast.
                    Toast toast = Toast.makeText(context, context.getResources().getString(R.string.something_try), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                break;
            default:
                    break;
            }
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }
    }
    private static class ViewHolder {
        public TextView idView, mobileView, balanceView,balance2View;
        public LinearLayout row;

    }

    public void filter(String charText) {
        try {
            // Lower-cased in the default locale, the same way the compared fields are, so matching
            // ignores case.
            charText = charText.toLowerCase(Locale.getDefault());
            visibleItems.clear();
            // An empty query restores every item from allItems.
            if (charText.length() == 0) {
            visibleItems.addAll(allItems);
        } else {
            for (UserItem wp : allItems) {
                // Substring match on mobile first, then on name; the else-if adds each item at
                // most once. Example: "98" keeps a row whose mobile starts with 98.
                if (wp.getMobile().toLowerCase(Locale.getDefault()).contains(charText)) {
                    visibleItems.add(wp);
                } else if (wp.getUserName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    visibleItems.add(wp);
                }
            }
        }
            // Tells the list to redraw from the rebuilt visibleItems.
            notifyDataSetChanged();
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }
    }

    @Override
    public boolean hasStableIds() {
        // Declares stable ids to the list view.
        return true;
    }
}
