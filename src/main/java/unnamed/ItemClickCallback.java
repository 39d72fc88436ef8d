package unnamed;

import android.view.View;

import com.zenlebex.activity.MplanOffersActivity;

/**
 * A tapped R-offer puts its amount into the recharge screen and closes the offer list.
 */
public class ItemClickCallback {
    public final MplanOffersActivity activity;

    public ItemClickCallback(MplanOffersActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(View view, int position) {
        Offer offer = AppDataStore.offerList.get(position);
        AppConstants.amountListener.onAmountFilled(offer.getPrice(), offer.getBody(), "");
        activity.finish();
    }
}
