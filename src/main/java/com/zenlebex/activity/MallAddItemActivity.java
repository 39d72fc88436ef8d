package com.zenlebex.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenlebex.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AddItemSearchWatcher;
import android.support.v7.app.AppCompatDelegate;
import unnamed.AppConstants;
import unnamed.AppDataStore;
import unnamed.BaseActivity;
import unnamed.CartItem;
import unnamed.CartUpdateListener;
import unnamed.ErrorLogger;
import unnamed.MallItemAdapter;
import unnamed.ResponseListener;
import unnamed.SessionPrefs;

/**
 * Shows the items in the user's cart
 * Offers a search over the items and a button to go to checkout
 */
public class MallAddItemActivity extends BaseActivity implements View.OnClickListener, ResponseListener, CartUpdateListener {

    // Tag constant for logging
    public static final String tag = "MallAddItemActivity";

    // UI Components
    public RecyclerView   recyclerView;
    public Toolbar toolbar;
    public Button payButton;
    public LinearLayout searchBar;
    public EditText searchField;

    // Data management
    public SessionPrefs sessionManager;
    public List<CartItem> cartItems;
    public List<Object>  items  = new ArrayList<>();
    public MallItemAdapter adapter;
    public String title = AppConstants.MALL_APP_TITLE;
    
    // Listeners
    public CartUpdateListener itemListener;
    public ResponseListener callback;

    // UI state
    public ProgressDialog progressDialog;
    public Context      context;

    static {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Handles back button press
     * Simply returns to previous screen without exit confirmation
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Handles button clicks
     * Controls search bar visibility and checkout action
     */
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                // Checkout opens only when the stored cart string is non-empty and not "[]". This
                // screen is finished, so back from checkout skips it.
                case R.id.payto:
                    // Handle checkout button
                    if(!sessionManager.getCart().equals("") && sessionManager.getCart().length()>0 && !sessionManager.getCart().equals("[]")) {
                        // If cart has items, go to checkout page
                        Intent intent = new Intent(this.context, PlaceOrderActivity.class);
                        ((Activity) this.context).startActivity(intent);
                        ((Activity) this.context).finish();
                        ((Activity) this.context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    } else {
                        // Cart is empty, show warning message
                        Toast.makeText(context, AppConstants.EMPTY_CART_MESSAGE, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.search_btn:
                    // Show search bar
                    searchBar.setVisibility(View.VISIBLE);
                    break;
                case R.id.search_x:
                    // Hide search bar and clear any search text
                    searchBar.setVisibility(View.GONE);
                    // A failure while hiding the keyboard is ignored, so the input mode and the
                    // search text are still reset.
                    try {
                        // Hide keyboard
                        InputMethodManager inputManager = (InputMethodManager)
                                getSystemService(INPUT_METHOD_SERVICE);
                        inputManager.hideSoftInputFromWindow(searchBar.getWindowToken(), 0);
                    } catch (Exception e) {
                        // Ignored
                    }
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                    // setText fires the search watcher, when one is registered, with empty text.
                    searchField.setText("");  // Clear search text
                    break;
            }
        } catch (Exception e) {
            ErrorLogger.log(tag);
            ErrorLogger.log(e);
            e.printStackTrace();
        }
    }

    /**
     * Activity initialization
     */
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_addmallitem);
        
        // Initialize context and listeners
        context = this;
        callback = this;
        itemListener = this;
        sessionManager = new SessionPrefs(getApplicationContext());
        
        // Setup progress dialog
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        
        // Initialize UI components
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        payButton = (Button) findViewById(R.id.payto);
        findViewById(R.id.payto).setOnClickListener(this);
        
        // Process existing cart
        try {
            // Only a non-empty cart other than "[]" is parsed. Otherwise the title stays
            // MALL_APP_TITLE, the pay button keeps its layout text and the shared store is emptied.
            if(sessionManager.getCart().length()>0 && !sessionManager.getCart().equals("") && !sessionManager.getCart().equals("[]")) {
                double total = 0;
                
                // Parse cart from JSON
                JSONArray cart = new JSONArray(sessionManager.getCart());
                // The title ends with the number of entries; three entries give VIEW_CART_LABEL
                // followed by "3".
                title = AppConstants.VIEW_CART_LABEL +cart.length();
                cartItems = new ArrayList<>();
                
                // Load cart items
                for (int i = 0; i < cart.length(); i++) {
                    // A missing key throws and abandons the rest of the load, as does a
                    // non-numeric total. The title already holds the count, but AppDataStore and
                    // the button keep their earlier state.
                    JSONObject item = cart.getJSONObject(i);
                    CartItem cartItem = new CartItem();
                    
                    // Set cart item properties from JSON
                    cartItem.setCode(item.getString(AppConstants.PR_CODE_KEY));
                    cartItem.setDescription(item.getString(AppConstants.PR_DESC_KEY));
                    cartItem.setPrice(item.getString(AppConstants.PR_PRICE_KEY));
                    cartItem.setGstPercent(item.getString(AppConstants.PR_GST_KEY));
                    cartItem.setImage(item.getString(AppConstants.PR_IMAGE_KEY));
                    cartItem.setQuantity(item.getString(AppConstants.QUANTITY_KEY));
                    cartItem.setGstAmount(item.getString(AppConstants.GST_KEY));
                    cartItem.setSubtotal(item.getString(AppConstants.SUBTOTAL_KEY));
                    cartItem.setTotalPrice(item.getString(AppConstants.TOTAL_PRICE_KEY));
                    
                    // Add to running total
                    total += Double.parseDouble(item.getString(AppConstants.TOTAL_PRICE_KEY));
                    cartItems.add(cartItem);
                }
                
                // Keep cart items in the shared store and update UI
                AppDataStore.cartItems =  cartItems;
                // "#0.00" keeps at least one integer digit and exactly two decimals, rounding
                // half-even. Entries "120.5" and "79.5" give 200.0, shown as "200.00", and 0.5
                // shows as "0.50".
                payButton.setText(AppConstants.PAY_PREFIX + new DecimalFormat("#0.00").format(total) + AppConstants.CONFIRM_ORDER_SUFFIX);
            } else {
                AppDataStore.cartItems = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            ErrorLogger.log(tag);
            ErrorLogger.log(ex);
        }
        
        // Setup toolbar with title
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        // Setup search UI
        findViewById(R.id.search_btn).setOnClickListener(this);
        findViewById(R.id.search_x).setOnClickListener(this);
        searchBar = (LinearLayout) findViewById(R.id.search_bar);
        searchField = (EditText) findViewById(R.id.search_field);
        
        // Setup item list
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // Reads AppDataStore.cartItems, so it must follow the cart load above. A skipped load has
        // emptied the store; after a failed one the list shows whatever the store already held.
        setupRecyclerView();
    }

    /**
     * Sets up the recycler view with the cart items
     */
    public final void setupRecyclerView() {
        try {
            // With no items in the store, no adapter is set and the search field gets no watcher.
            if(AppDataStore.cartItems!=null && AppDataStore.cartItems.size()>0) {
                // Create adapter with cart listener
                adapter = new MallItemAdapter(context, itemListener, AppDataStore.cartItems);
                recyclerView.setHasFixedSize(true);
                
                // Setup layout manager
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                recyclerView.setLayoutManager(layoutManager);
                
                // Add animations
                recyclerView.setItemAnimator(new DefaultItemAnimator());
                recyclerView.setAdapter(adapter);
                
                // Setup search functionality
                searchField = (EditText) findViewById(R.id.search_field);
                searchField.addTextChangedListener(new AddItemSearchWatcher(this));
            }
        } catch (Exception ex) {
            ErrorLogger.log(tag);
            ErrorLogger.log(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Response callback; not used here
     */
    @Override
    public void onResult(String code, String message) {
        
    }

    /**
     * Updates UI when cart changes
     */
    @Override
    public void onCartUpdated(String total, String quantity, String count) {
        // The three arguments are not read; title, total and button are recomputed from the stored
        // cart string each time.
        try {
            if(sessionManager.getCart().length()>0 && !sessionManager.getCart().equals("") && !sessionManager.getCart().equals("[]")) {
                // Parse cart from preferences
                JSONArray cart = new JSONArray(sessionManager.getCart());
                title = AppConstants.VIEW_CART_LABEL +cart.length();
                toolbar.setTitle(title);

                // Calculate cart total
                double cartTotal = 0;
                for (int i = 0; i < cart.length(); i++) {
                    JSONObject item = cart.getJSONObject(i);
                    cartTotal += Double.parseDouble(item.getString(AppConstants.TOTAL_PRICE_KEY));
                }
                String totalText = new DecimalFormat("#0.00").format(cartTotal);
                payButton.setText(AppConstants.PAY_PREFIX + totalText + AppConstants.CONFIRM_ORDER_SUFFIX);
                payButton.setVisibility(View.VISIBLE);
            } else {
                // Handle empty cart
                toolbar.setTitle(AppConstants.VIEW_CART_LABEL + "0");
                String totalText = new DecimalFormat("#0.00").format(0.00);
                payButton.setText(AppConstants.PAY_PREFIX + totalText + AppConstants.CONFIRM_ORDER_SUFFIX);
                payButton.setVisibility(View.INVISIBLE);
                // An empty or "[]" cart is stored back as "". INVISIBLE keeps the button's space
                // in the layout.
                sessionManager.setCart("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(tag);
            ErrorLogger.log(e);
        }
    }
}
