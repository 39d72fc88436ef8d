/*
 * Carries the stored values of one cart line between the saved cart and the cart screen; nothing
 * is computed or converted here.
 */
package unnamed;

/**
 * One entry of the cart stored in SessionPrefs, as the cart screen shows it. Every value is the
 * stored string.
 */
public class CartItem {
    /**
     * Every field starts as "", so an unset value shows as empty, not null.
     */
    public String code = "";
    public String description = "";
    /**
     * price, gstPercent, quantity and the three amounts are separate strings, so setting quantity
     * does not update gstAmount, subtotal or totalPrice.
     */
    public String price = "";
    public String gstPercent = "";
    public String image = "";
    public String quantity = "";
    public String gstAmount = "";
    public String subtotal = "";
    public String totalPrice = "";

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPrice() {
        return this.price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGstPercent() {
        return this.gstPercent;
    }

    public void setGstPercent(String gstPercent) {
        this.gstPercent = gstPercent;
    }

    public String getImage() {
        return this.image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getQuantity() {
        return this.quantity;
    }

    /**
     * Stores the text as given and does not check that it is a number.
     */
    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getGstAmount() {
        return this.gstAmount;
    }

    public void setGstAmount(String gstAmount) {
        this.gstAmount = gstAmount;
    }

    public String getSubtotal() {
        return this.subtotal;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public String getTotalPrice() {
        return this.totalPrice;
    }

    /**
     * Written separately from subtotal and gstAmount, so whoever fills the item must keep the
     * three consistent.
     */
    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }
}
