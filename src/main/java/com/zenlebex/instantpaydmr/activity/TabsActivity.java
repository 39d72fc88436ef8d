/*
 * Shows the current sender's name and remaining limit above a three-page pager, and reloads the
 * sender's data from the DMR endpoint when the screen opens. onCreate binds the views and makes
 * this activity reachable from other screens, then initViews sends a customer lookup and builds
 * the pager and its tab headers. Each server reply comes back through onResult(String, String),
 * which first hides the progress dialog. A "008" reply rebuilds the pager and picks a page from
 * AppState.beneficiaries; a "TXN" reply sends a same-day history request whose reply returns
 * through the same method. The other onResult overload lets outside code refresh only the name and
 * limit text.
 */
package com.zenlebex.instantpaydmr.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlebex.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AddBeneficiaryFragment;
import android.support.v7.app.AppCompatDelegate;
import unnamed.AppConstants;
import unnamed.AppState;
import unnamed.BackClickListener;
import unnamed.BaseActivity;
import unnamed.BaseFragment;
import unnamed.BeneficiariesFragment;
import unnamed.CustomerLookupService;
import unnamed.ErrorLogger;
import unnamed.NetworkUtils;
import unnamed.RechargeDetails;
import unnamed.ResponseHandler;
import unnamed.ResponseListener;
import unnamed.SessionPrefs;
import unnamed.SweetAlertDialog;
import unnamed.TabsCallback;
import unnamed.TransactionListRequest;
import unnamed.TransactionsFragment;

/**
 * Hosts the beneficiary, transaction and add-beneficiary tabs for the current sender. It publishes
 * itself through static AppConstants fields so other screens can push updates into it.
 */
public class TabsActivity extends BaseActivity implements ResponseListener, ResponseHandler, TabsCallback {

    /**
     * Passed to ErrorLogger.log in every catch block of this class.
     */
    public static final String TAG = "TabsActivity";

    public CoordinatorLayout coordinatorLayout;

    public Toolbar toolbar;

    /**
     * Assigned in initViews and reused by the "008" branch of onResult, which gives it a new
     * adapter.
     */
    public ViewPager viewPager;
    public TabLayout tabLayout;
    /**
     * The name and limit views are written by initViews and by both onResult overloads, always as
     * "Available Limit ₹ " plus the parsed limit.
     */
    public TextView senderNameView, limitView, backButton;
    public Context context;
    public SessionPrefs user;
    public ProgressDialog progressDialog;
    public ImageView genderIcon;
    public Bundle savedState;
    /**
     * Overwritten in onCreate from AppConstants.activeCount, so the 0 here only holds until then.
     */
    public int pendingTabIndex = 0;
    /**
     * Index 2 is the "Add" page, the third one added in setupViewPager; onResult uses it when no
     * beneficiaries are held.
     */
    public int defaultTabIndex = 2;
    /**
     * These three point at this activity itself; onDestroy compares the static fields against them
     * by identity.
     */
    public ResponseListener responseListener;
    public ResponseHandler senderUpdater;
    public TabsCallback tabsListener;

    static {
        // Runs once per class load, so vector drawables work for every instance.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tabs);

        context = this;
        this.savedState = savedInstanceState;

        responseListener = this;
        senderUpdater = this;
        tabsListener = this;

        // These static fields keep a reference to this activity until something else overwrites
        // them or onDestroy clears them.
        AppConstants.tabsScreenListener = senderUpdater;
        AppConstants.tabsCallback = tabsListener;
        // This is the tab to reopen after a "008" reply when AppState.beneficiaries is non-empty.
        pendingTabIndex = AppConstants.activeCount;
        // Supplies the name, limit, customer and username used by the requests and labels below.
        user = new SessionPrefs(getApplicationContext());

        // Must exist before initViews runs, because loadBeneficiaries calls showProgress on it.
        progressDialog = new ProgressDialog(context);
        // Not cancelable, so it stays up until hideProgress runs in onResult, whatever the
        // result code.
        progressDialog.setCancelable(false);

        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);

        toolbar = (Toolbar) findViewById(R.id.toolbar);

        genderIcon = (ImageView) findViewById(R.id.gender);

        backButton = (TextView) findViewById(R.id.back);
        // Pressing the back text is handled by BackClickListener, which receives this activity.
        backButton.setOnClickListener(new BackClickListener(this));

        senderNameView = (TextView) findViewById(R.id.sendername);

        limitView = (TextView) findViewById(R.id.limit);

        // Called last because it needs user, progressDialog and the text views assigned above.
        initViews();
    }

    @Override
    public void onDestroy() {
        // Lets go of the static fields while they still point here.
        if (AppConstants.tabsScreenListener == senderUpdater) {
            AppConstants.tabsScreenListener = null;
        }
        if (AppConstants.tabsCallback == tabsListener) {
            AppConstants.tabsCallback = null;
        }
        super.onDestroy();
    }

    /**
     * The lookup request is sent before the pager is built, and the "008" branch of onResult reads
     * viewPager, which this method assigns after the request goes out. Any exception jumps to the
     * catch and skips the later steps, so a throw in setupViewPager leaves the tab headers and
     * name text unset.
     */
    public final void initViews() {

        try {

            loadBeneficiaries();

            viewPager = (ViewPager) findViewById(R.id.viewpager);
            setupViewPager(viewPager);

            tabLayout = (TabLayout) findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
            setupTabIcons();

            String userName = user.getName();
            senderNameView.setText(userName);

            // Double.valueOf parses the stored limit string, so "1500" is shown as "1500.0"; a
            // non-numeric value throws NumberFormatException, which is caught below.
            limitView.setText("Available Limit \u20B9 " + Double.valueOf(user.getRemainingLimit()).toString());

        } catch (Exception e) {

            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
        }
    }

    /**
     * Must run after tabLayout.setupWithViewPager, so that tabs 0 to 2 exist for the custom views.
     * Each tab gets a freshly inflated custom_tab TextView with a string label and a top icon.
     */
    public final void setupTabIcons() {

        TextView benListView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        benListView.setText(getApplicationContext().getResources().getString(R.string.icon_BenList));
        benListView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_bene, 0, 0);

        tabLayout.getTabAt(0).setCustomView(benListView);

        TextView impsTransView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        impsTransView.setText(getApplicationContext().getResources().getString(R.string.imps_trans));
        impsTransView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_benlist, 0, 0);

        tabLayout.getTabAt(1).setCustomView(impsTransView);
        TextView addBenView = (TextView) LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        addBenView.setText(getApplicationContext().getResources().getString(R.string.add_ben));
        addBenView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_addben, 0, 0);

        tabLayout.getTabAt(2).setCustomView(addBenView);
    }

    /**
     * The order of addPage calls fixes the page indexes used elsewhere: 0 is beneficiaries, 1 is
     * transactions, 2 is add. Each call creates new fragments and a new adapter.
     */
    public final void setupViewPager(ViewPager viewPager) {

        TabsPagerAdapter adapter = new TabsPagerAdapter(getSupportFragmentManager());

        BeneficiariesFragment beneficiariesFragment = new BeneficiariesFragment();
        TransactionsFragment transactionsFrag = new TransactionsFragment();
        AddBeneficiaryFragment addBeneFrag = new AddBeneficiaryFragment();

        adapter.addPage(beneficiariesFragment, "Beneficiaries");
        adapter.addPage(transactionsFrag, "Transactions");
        adapter.addPage(addBeneFrag, "Add");

        viewPager.setAdapter(adapter);
    }

    /**
     * A null session falls back to the sender held by this activity.
     */
    @Override
    public void onResult(SessionPrefs session, RechargeDetails response, String type, String description) {

        try {

            if (session != null) {

                String userName = session.getName();
                senderNameView.setText(userName);

                // Same label format as initViews, but it uses the values from the passed session.
                limitView.setText("Available Limit \u20B9 " + Double.valueOf(session.getRemainingLimit()).toString());

            } else {

                String userName = user.getName();
                senderNameView.setText(userName);
                limitView.setText("Available Limit \u20B9 " + Double.valueOf(user.getRemainingLimit()).toString());
            }

        } catch (Exception e) {

            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
        }
    }

    /**
     * Asks for a single-day history. From and to are both today's date, formatted with
     * AppConstants.DATE_FORMAT in the device's default time zone.
     */
    public void requestTodayTransactions() {

        try {

            if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {

                // Built on each call, so the date reflects the moment of the request.
                SimpleDateFormat dateFormat = new SimpleDateFormat(AppConstants.DATE_FORMAT);
                Date currentDate = new Date(System.currentTimeMillis());

                String todayDate = dateFormat.format(currentDate);

                String transactionData = AppConstants.DMR_SENDER_HISTORY_ACTION + "~" + user.getCustomer() + "~" + todayDate + "~" + todayDate;

                Map<String, String> data = new HashMap<>();
                data.put(AppConstants.FROM_KEY, user.getUsername());
                data.put(AppConstants.MESSAGE_KEY, transactionData);

                TransactionListRequest.getInstance(getApplicationContext()).fetch(
                        responseListener,
                        AppConstants.DMR_URL,
                        data
                );

            } else {

                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(getString(R.string.network_conn));
                dialog.show();
            }

        } catch (Exception e) {

            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
        }
    }

    /**
     * The message is LOGIN_ACTION~customer. Only the connected branch shows the progress dialog;
     * onResult hides it whatever code comes back. When offline, only a warning alert is shown.
     */
    public void loadBeneficiaries() {

        try {

            if (NetworkUtils.Connectivity.isConnected(getApplicationContext())) {

                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);

                showProgress();

                String loginData = AppConstants.LOGIN_ACTION + "~" + user.getCustomer();

                Map<String, String> data = new HashMap<>();
                data.put(AppConstants.FROM_KEY, user.getUsername());
                data.put(AppConstants.MESSAGE_KEY, loginData);

                CustomerLookupService.getInstance(getApplicationContext()).sendRequest(
                        responseListener,
                        AppConstants.DMR_URL,
                        data
                );

            } else {

                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(getString(R.string.network_conn));
                dialog.show();
            }

        } catch (Exception e) {

            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
        }
    }

    /**
     * The isShowing guard makes repeated calls harmless; hideProgress below mirrors it.
     */
    public final void showProgress() {

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public final void hideProgress() {

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResult(String resultCode, String message) {

        try {

            // Hidden before branching, so no result code can leave the non-cancelable dialog on
            // screen.
            hideProgress();

            // A null resultCode throws here and ends in the catch, after the dialog has already
            // been hidden.
            if (resultCode.equals("TXN")) {

                //Get todays transactions

                requestTodayTransactions();

            } else if (resultCode.equals("008")) {

                // Rebuilds the pages with new fragments after the lookup. The linked TabLayout
                // rebuilds its tabs from the new adapter, which is why setupTabIcons runs again
                // below.
                setupViewPager(viewPager);
                viewPager.setCurrentItem(pendingTabIndex);

                // For example, with activeCount 1 and three beneficiaries the Transactions page
                // opens; with an empty list the Add page (2) opens instead.
                if (AppState.beneficiaries.size() > 0) {

                    viewPager.setCurrentItem(pendingTabIndex);

                } else {

                    viewPager.setCurrentItem(defaultTabIndex);
                }

                setupTabIcons();

            } else if (resultCode.equals("ERR")) {

                // "ERR" and "ERROR" both show the server's own message; any other code shows the
                // generic server string.
                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(message);
                dialog.show();

            } else if (resultCode.equals("ERROR")) {

                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(message);
                dialog.show();

            } else {

                SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(getString(R.string.oops));
                dialog.setContentText(getString(R.string.server));
                dialog.show();
            }

        } catch (Exception e) {

            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
        }
    }

    /**
     * Keeps fragments and titles in two parallel lists filled only by addPage, so position i
     * refers to the same page in both. The page count is taken from the fragments list.
     */
    class TabsPagerAdapter extends FragmentPagerAdapter {

        public final List<BaseFragment> fragments = new ArrayList<>();
        public final List<String> titles = new ArrayList<>();

        public TabsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public BaseFragment getItem(int position) {
            return fragments.get(position);
        }

        public void addPage(BaseFragment fragment, String title) {

            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
