/*
 * RecyclerView adapter over a list of TransactionItem: onCreateViewHolder inflates row_recent,
 * Holder looks up four TextViews once per row view, and onBindViewHolder fills them from the item
 * at the position.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlebex.R;

import java.util.List;

/**
 * The horizontal strip of the user's last recharges: operator, number, amount and status.
 */
public class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.Holder> {
    /**
     * Must not be null, since getItemCount reads its size directly.
     */
    public List<TransactionItem> recharges;

    public RecentAdapter(List<TransactionItem> recharges) {
        this.recharges = recharges;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the parent's context because the adapter keeps none; attachToRoot is false because
        // RecyclerView attaches rows itself.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_recent, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // One lookup per bind, reused for all four fields.
        TransactionItem recharge = recharges.get(position);
        holder.operator.setText(recharge.getOperator());
        holder.number.setText(recharge.getCustomerNumber());
        // The amount gets the same prefix as the offers list, so "50" shows as RUPEE_PREFIX
        // followed by 50.
        holder.amount.setText(AppConstants.RUPEE_PREFIX + recharge.getAmount());
        holder.status.setText(recharge.getStatus());
    }

    @Override
    public int getItemCount() {
        // No null check here, unlike OffersAdapter, so the list must be set before the strip is
        // shown.
        return recharges.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView operator, number, amount, status;

        public Holder(View view) {
            super(view);
            operator = (TextView) view.findViewById(R.id.operator);
            number = (TextView) view.findViewById(R.id.number);
            amount = (TextView) view.findViewById(R.id.amount);
            status = (TextView) view.findViewById(R.id.status);
        }
    }
}
