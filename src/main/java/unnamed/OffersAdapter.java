/*
 * Binds a list of offers to RecyclerView rows inflated from row_offer, each showing the
 * rupee-prefixed price and the body text. Holder looks up the two TextViews once per row view, so
 * binding only sets text.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenlebex.R;

import java.util.List;

/**
 * List of R-offers: the amount and what it gives.
 */
public class OffersAdapter extends RecyclerView.Adapter<OffersAdapter.Holder> {
    public Context context;
    public List<Offer> offers;
    public String category;

    public OffersAdapter(Context context, List<Offer> offers, String category) {
        this.context = context;
        this.offers = offers;
        this.category = category;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the stored
        // context, not the parent's, supplies the inflater.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.row_offer, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // The price is shown with RUPEE_PREFIX in front, so a stored "199" appears as that prefix
        // followed by 199.
        holder.price.setText(AppConstants.RUPEE_PREFIX + offers.get(position).getPrice());
        holder.body.setText(offers.get(position).getBody());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter shows no rows instead of throwing.
        return offers == null ? 0 : offers.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView price, body;

        public Holder(View view) {
            super(view);
            price = (TextView) view.findViewById(R.id.price);
            body = (TextView) view.findViewById(R.id.body);
        }
    }
}
