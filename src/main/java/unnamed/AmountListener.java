/*
 * A single callback hands over the picked amount with its description and id.
 */
package unnamed;

/**
 * Takes an amount chosen on another screen (an R-offer) into the recharge form.
 */
public interface AmountListener {
    void onAmountFilled(String amount, String description, String id);
}
