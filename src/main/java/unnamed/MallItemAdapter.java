/*
 * Shows the cart, kept as a JSON string in SessionPrefs, as a RecyclerView list, and lets each row
 * lower or raise its quantity or be deleted. loadItems parses the stored array into CartItem
 * objects, makes them both the shown rows and the allItems source, and shares them through
 * AppDataStore.cartItems. filter narrows displayed by text without touching allItems. A row tap
 * edits the stored JSON at that item's allItems index, writes it back, notifies the listener and
 * calls loadItems, so every change is re-read from storage rather than patched in memory.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlebex.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class MallItemAdapter extends RecyclerView.Adapter<MallItemAdapter.MallItemViewHolder> {

    public static final String TAG = "MallItemAdapter";

    public Context context;

    /**
     * Told after every stored cart change, always with three empty strings.
     */
    public CartUpdateListener listener;
    /**
     * Rows currently shown, indexed by adapter position. loadItems and filter replace this
     * reference.
     */
    public List<CartItem> displayed;
    /**
     * Items parsed by the latest non-empty loadItems; null until then.
     */
    public List<CartItem> items;
    public boolean loading = false;
    /**
     * Unfiltered items in stored cart order. filter searches it, and onClick maps rows through it
     * to JSON indexes.
     */
    public List<CartItem> allItems;
    public SessionPrefs prefs;

    /**
     * displayed is the caller's own list, while allItems is a copy taken here, in stored order.
     * filter shows its matches in a new list, so the caller's list stays whole. Each loadItems
     * takes a fresh copy into allItems.
     */
    public MallItemAdapter(Context context, CartUpdateListener listener, List<CartItem> items) {
        this.listener = listener;
        this.context = context;
        prefs = new SessionPrefs(this.context);
        this.displayed = items;
        this.allItems = new ArrayList<>();
        this.allItems.addAll(items);
    }

    /**
     * Reads the cart from prefs again and rebuilds the lists. Any active filter is dropped,
     * because displayed is set back to the full list.
     */
    public void loadItems() {

        try {
            // A blank or "[]" cart takes the else branch, which shows no rows and parses nothing.
            if (this.prefs.getCart().length() > 0 && !this.prefs.getCart().equals("") && !this.prefs.getCart().equals("[]")) {
                // Empties, in place, whatever list displayed points to: the caller's list on the
                // first load, or the previous load's shared list.
                this.displayed.clear();
                JSONArray jsonArray = new JSONArray(this.prefs.getCart());
                this.items = new ArrayList<>();
                // Each JSON entry becomes one CartItem with every field kept as a string. A
                // missing key makes getString throw; the catch logs it, displayed stays cleared
                // and allItems keeps its old items.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject cartobj = jsonArray.getJSONObject(i);
                    CartItem item = new CartItem();
                    item.setCode(cartobj.getString(AppConstants.PR_CODE_KEY));
                    item.setDescription(cartobj.getString(AppConstants.PR_DESC_KEY));
                    item.setPrice(cartobj.getString(AppConstants.PR_PRICE_KEY));
                    item.setGstPercent(cartobj.getString(AppConstants.PR_GST_KEY));
                    item.setImage(cartobj.getString(AppConstants.PR_IMAGE_KEY));
                    item.setQuantity(cartobj.getString(AppConstants.QUANTITY_KEY));
                    item.setGstAmount(cartobj.getString(AppConstants.GST_KEY));
                    item.setSubtotal(cartobj.getString(AppConstants.SUBTOTAL_KEY));
                    item.setTotalPrice(cartobj.getString(AppConstants.TOTAL_PRICE_KEY));
                    items.add(item);
                }
                // displayed and AppDataStore.cartItems become the same list object; a later
                // filter replaces displayed and leaves that shared list whole.
                AppDataStore.cartItems = items;
                displayed = AppDataStore.cartItems;
                // Copied so a later filter can replace displayed while allItems keeps every item.
                // Both lists hold the same CartItem objects, which onClick's indexOf relies on.
                allItems = new ArrayList<>(items);
                notifyDataSetChanged();

            } else {
                // A fresh empty list, so the caller's or shared list is not touched here, while
                // allItems is emptied in place.
                displayed = new ArrayList<>();
                allItems.clear();
                notifyDataSetChanged();
            }

        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
        }
    }

    @Override
    public MallItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_add_mall_item, parent, false);
        return new MallItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MallItemViewHolder holder, int position) {
        CartItem cartItem = displayed.get(position);

        // Using Custom ImageLoader Utility
        ImageLoader.displayImage(holder.image, displayed.get(position).getImage(), null);
        holder.nameText.setText(cartItem.getDescription());
        holder.itemText.setText(cartItem.getCode());
        holder.priceText.setText(AppConstants.RUPEE_PREFIX + cartItem.getPrice());
        holder.quantityText.setText(cartItem.getQuantity());
        holder.subtotalText.setText(AppConstants.RUPEE_PREFIX + displayed.get(position).getSubtotal());
        // Money values get RUPEE_PREFIX. For GST percent 18 and amount 54.00, this line reads "@
        // 18% = ", then the prefix, then 54.00.
        holder.gstText.setText("@ " + displayed.get(position).getGstPercent() + "% = " + AppConstants.RUPEE_PREFIX + displayed.get(position).getGstAmount());
        holder.totalPriceButton.setText(AppConstants.RUPEE_PREFIX + displayed.get(position).getTotalPrice());
    }

    @Override
    public int getItemCount() {
        // Counts only the shown rows, so a filter with no matches gives zero.
        return displayed.size();
    }

    /**
     * Rebuilds displayed from allItems for the given text, case-insensitively in the default
     * locale. An empty text shows every item.
     */
    public void filter(String charText) {
        try {
            // A null text throws here, and the catch logs it, leaving displayed unchanged.
            charText = charText.toLowerCase(Locale.getDefault());
            displayed = new ArrayList<>();
            if (charText.length() == 0) {
                displayed.addAll(allItems);
            } else {
                // Each item is tested against description, GST percent, code and price in turn,
                // and is added at most once. For text "18", an item priced "180" or with GST "18"
                // is kept.
                for (CartItem model : allItems) {
                    if (model.getDescription().toLowerCase(Locale.getDefault()).contains(charText)) {
                        displayed.add(model);
                    } else if (model.getGstPercent().toLowerCase(Locale.getDefault()).contains(charText)) {
                        displayed.add(model);
                    } else if (model.getCode().toLowerCase(Locale.getDefault()).contains(charText)) {
                        displayed.add(model);
                    } else if (model.getPrice().toLowerCase(Locale.getDefault()).contains(charText)) {
                        displayed.add(model);
                    }
                }
            }
            notifyDataSetChanged();
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Holds one row's views and handles taps on its minus, plus and delete controls.
     */
    public class MallItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView image;
        public TextView nameText;
        public TextView itemText;
        public TextView priceText;
        public TextView minusText;
        public TextView quantityText;
        public TextView plusText;
        public TextView subtotalText;
        public TextView gstText;
        public TextView deleteText;
        public Button totalPriceButton;

        public MallItemViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.list_item_image);
            nameText = view.findViewById(R.id.list_item_name);
            itemText = view.findViewById(R.id.list_item_Item);
            priceText = view.findViewById(R.id.list_item_price);
            minusText = view.findViewById(R.id.list_minus);
            quantityText = view.findViewById(R.id.list_item_quantity);
            plusText = view.findViewById(R.id.list_plus);
            deleteText = view.findViewById(R.id.list_delete);
            // All three controls share this holder as listener; onClick tells them apart by view
            // id.
            view.findViewById(R.id.list_minus).setOnClickListener(this);
            view.findViewById(R.id.list_plus).setOnClickListener(this);
            view.findViewById(R.id.list_delete).setOnClickListener(this);
            subtotalText = view.findViewById(R.id.list_item_subtotal);
            gstText = view.findViewById(R.id.list_item_gst);
            totalPriceButton = view.findViewById(R.id.totalprice);
        }

        /**
         * getAdapterPosition indexes displayed. The tapped item's place in allItems, which keeps
         * stored order, indexes the stored cart array, so a filtered row edits its own item.
         */
        @Override
        public void onClick(View v) {
            JSONArray cart;
            JSONObject cartEntry;
            int quantity;
            double subtotal, gstTotal;
            try {
                // Finds the row's place in the unfiltered, stored-order list. If the holder has no
                // adapter position, displayed.get throws and the catch logs it, so nothing
                // changes.
                int index = allItems.indexOf(displayed.get(getAdapterPosition()));
                switch (v.getId()) {
                    case R.id.list_minus:
                        // Lowers the quantity only while it is above 1. At 1, the minimum message
                        // shows and nothing is stored.
                        if (Integer.parseInt(displayed.get(getAdapterPosition()).getQuantity()) > 1) {
                            cart = new JSONArray(prefs.getCart());
                            cartEntry = cart.getJSONObject(index);
                            quantity = Integer.parseInt(displayed.get(getAdapterPosition()).getQuantity()) - 1;
                            cartEntry.put(AppConstants.QUANTITY_KEY, "" + quantity);
                            // Totals are recomputed from the unit price. For price 100, quantity 3
                            // and GST 18, this gives subtotal 300.00, GST 54.00 and total 354.00.
                            // All are stored as two-decimal strings with a dot, whatever the locale.
                            subtotal = Double.parseDouble(displayed.get(getAdapterPosition()).getPrice()) * quantity;
                            cartEntry.put(AppConstants.SUBTOTAL_KEY, "" + new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(subtotal));
                            gstTotal = (subtotal / 100) * Double.parseDouble(displayed.get(getAdapterPosition()).getGstPercent());
                            cartEntry.put(AppConstants.GST_KEY, "" + new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(gstTotal));
                            cartEntry.put(AppConstants.TOTAL_PRICE_KEY, "" + new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(subtotal + gstTotal));
                            if (AppConstants.loggingEnabled)
                                Log.d(TAG, "+" + cart.toString());
                            // Saved before notifying and reloading, because loadItems reads the
                            // cart back from prefs. The reload also clears any filter.
                            prefs.setCart(cart.toString());
                            listener.onCartUpdated("", "", "");
                            loadItems();
                        } else {
                            Toast.makeText(context, AppConstants.MIN_QUANTITY_MESSAGE, Toast.LENGTH_LONG).show();
                        }
                        break;
                    case R.id.list_plus:
                        // Raises only from 1 to 9, so the largest quantity is 10. At 10, or at a
                        // stored 0, the maximum message shows instead.
                        if (Integer.parseInt(displayed.get(getAdapterPosition()).getQuantity()) > 0 && Integer.parseInt(displayed.get(getAdapterPosition()).getQuantity()) < 10) {
                            cart = new JSONArray(prefs.getCart());
                            cartEntry = cart.getJSONObject(index);
                            quantity = Integer.parseInt(displayed.get(getAdapterPosition()).getQuantity()) + 1;
                            cartEntry.put(AppConstants.QUANTITY_KEY, "" + quantity);
                            // Same recalculation with the raised quantity. For price 50 and GST 5,
                            // going to 3 gives subtotal 150.00, GST 7.50 and total 157.50.
                            subtotal = Double.parseDouble(displayed.get(getAdapterPosition()).getPrice()) * quantity;
                            cartEntry.put(AppConstants.SUBTOTAL_KEY, "" + new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(subtotal));
                            gstTotal = (subtotal / 100) * Double.parseDouble(displayed.get(getAdapterPosition()).getGstPercent());
                            cartEntry.put(AppConstants.GST_KEY, "" + new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(gstTotal));
                            cartEntry.put(AppConstants.TOTAL_PRICE_KEY, "" + new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(subtotal + gstTotal));
                            if (AppConstants.loggingEnabled)
                                Log.d(TAG, "+" + cart.toString());
                            prefs.setCart(cart.toString());
                            listener.onCartUpdated("", "", "");
                            loadItems();
                        } else {
                            Toast.makeText(context, AppConstants.MAX_QUANTITY_MESSAGE, Toast.LENGTH_LONG).show();
                        }
                        break;
                    case R.id.list_delete:
                        // Only a blank stored cart shows the empty cart message. Otherwise the
                        // array is rebuilt without the entry at index.
                        if (prefs.getCart().length() > 0 && !prefs.getCart().equals("")) {
                            // Copies every entry except the tapped item, keeping the stored
                            // order.
                            JSONArray keptItems = new JSONArray();
                            JSONArray storedCart = new JSONArray(prefs.getCart());
                            for (int i = 0; i < storedCart.length(); i++) {
                                if (i != index) {
                                    keptItems.put(storedCart.getJSONObject(i));
                                }
                            }
                            prefs.setCart(keptItems.toString());
                            if (AppConstants.loggingEnabled)
                                Log.d(TAG, "=" + prefs.getCart());
                            listener.onCartUpdated("", "", "");
                            loadItems();
                            // Delete also tells the two app-wide cart listeners, when they are
                            // set; quantity changes notify only this adapter's listener.
                            if (AppConstants.primaryCartListener != null)
                                AppConstants.primaryCartListener.onCartUpdated("", "", "");
                            if (AppConstants.secondaryCartListener != null)
                                AppConstants.secondaryCartListener.onCartUpdated("", "", "");
                        } else {
                            Toast.makeText(context, AppConstants.EMPTY_CART_MESSAGE, Toast.LENGTH_LONG).show();
                        }
                        break;
                }
            } catch (Exception e) {
                ErrorLogger.log(TAG);
                ErrorLogger.logException(e);
                e.printStackTrace();
            }
        }
    }
}
