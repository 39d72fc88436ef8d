/*
 * Holds one offer as three text fields set by the constructor; OffersApi fills all three from
 * JSON, while OffersFetcher always leaves the title empty.
 */
package unnamed;

/**
 * One offer: the operator offer of the "Offers" reply (title, price, body) or one R-offer record
 * (price = rs, body = desc).
 */
public class Offer {
    public String title;
    /**
     * Kept as text without a currency sign; OffersAdapter adds RUPEE_PREFIX only when showing it.
     */
    public String price;
    public String body;

    public Offer(String title, String price, String body) {
        this.title = title;
        this.price = price;
        this.body = body;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getBody() {
        return body;
    }
}
