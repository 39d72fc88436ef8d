/*
 * Maps a tapped list position back to AppDataStore.offerList, hands that offer's price and body to
 * the shared amount listener, then finishes the offers screen.
 */
package unnamed;

import android.view.View;

import com.zenlebex.activity.MplanOffersActivity;

/**
 * A tapped R-offer puts its amount into the recharge screen and closes the offer list.
 */
public class OfferClickCallback {
    public final MplanOffersActivity activity;

    public OfferClickCallback(MplanOffersActivity activity) {
        this.activity = activity;
    }

    public void onItemClick(View view, int position) {
        Offer offer = AppDataStore.offerList.get(position);
        // The third argument is always empty from this callback.
        AppConstants.amountListener.onAmountFilled(offer.getPrice(), offer.getBody(), "");
        // The screen is finished only after the amount listener has returned.
        activity.finish();
    }
}
