/*
 * Shows the recharge home screen: a scrolling notice, a grid of service tiles and a banner slider.
 * Android calls onCreate before onCreateView, and that order matters because onCreate sets up
 * prefs, storage, the listener and the shared ImageLoader that later steps use. onCreateView draws
 * the notice stored in prefs, starts a news request through RequestSender, and fills the grid from
 * buildItems and the slider from AppDataStore.banners. The reply comes back to onResult, which
 * either redraws the notice or shows a SweetAlertDialog. loadData, setupGrid and setupBanners each
 * catch their own exceptions, so one of them failing does not stop the others.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatDelegate;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.zenlebex.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ss.com.bannerslider.banners.Banner;
import ss.com.bannerslider.banners.DrawableBanner;
import ss.com.bannerslider.banners.RemoteBanner;
import ss.com.bannerslider.views.BannerSlider;

public class RechargesFragment extends Fragment implements View.OnClickListener, ResponseListener {
    public static final String TAG = "RechargesFragment";
    public GridView gridView;
    public ResponseListener listener;
    public MenuAdapter gridAdapter;
    public SessionPrefs prefs;
    public LocalStore storage;
    public View rootView;
    /**
     * Passed to MenuAdapter unchanged; nothing in this class reassigns it.
     */
    public String category = "OP";
    public TextView marqueeText;
    public BannerSlider bannerSlider;

    static {
        // Runs once when the class loads, before any view of this fragment is inflated, so
        // AppCompat can load vector drawables referenced from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    public static RechargesFragment newInstance() {
        return new RechargesFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    // Inflates the layout and fills the notice text, the menu grid and the banners
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The keyboard is hidden here as well as in onCreate, so it stays down whenever the view
        // is rebuilt.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        rootView = inflater.inflate(R.layout.fragment_recharges, container, false);
        try {
            bannerSlider = (BannerSlider) rootView.findViewById(R.id.banner_slider1);
            marqueeText = rootView.findViewById(R.id.marqueetext);
            // prefs is assigned in onCreate. If it is still null, the failure lands in the catch
            // below and the remaining setup is skipped. A notice of one character or less hides
            // the marquee.
            if (prefs.getNotice().length() > 1) {
                marqueeText.setText(Html.fromHtml(prefs.getNotice()));
                marqueeText.setSingleLine(true);
                marqueeText.setSelected(true);
            } else {
                marqueeText.setVisibility(View.GONE);
            }
            gridView = (GridView) rootView.findViewById(R.id.gridview);
            // The request only starts here. Its reply arrives later in onResult, which shows
            // the refreshed notice.
            loadData();
            // setupGrid and setupBanners do not wait for the reply. They draw from the fixed tiles
            // and from AppDataStore.banners as it stands at this moment.
            setupGrid();
            setupBanners();
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
        }
        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        prefs = new SessionPrefs(getActivity());
        storage = new LocalStore(getActivity());
        // loadData hands this field to RequestSender, so replies come back to onResult.
        listener = this;
        ImageLoader lm = ImageLoader.getInstance();
        // The image loader is a process-wide singleton, so only the first fragment to reach this
        // line configures it; later ones keep that configuration.
        if (!lm.isInited()) {
            lm.init(ImageLoaderConfiguration.createDefault(getActivity()));
        }
    }

    public final void setupGrid() {
        try {
            // buildItems makes a new list of twelve tiles on every call, up to three lists here,
            // and the size is zero only if the very first add throws. When it is empty, the view
            // with id liner is hidden and the no_records drawable replaces the white background.
            if (buildItems().size() > 0) {
                gridAdapter = new MenuAdapter(getActivity(), buildItems(), category);
                gridView.setAdapter(gridAdapter);
                gridView.setOnItemClickListener(new ServiceItemClickListener(RechargesFragment.this));
            } else {
                rootView.findViewById(R.id.liner).setVisibility(View.GONE);
            }
            if (buildItems().size() > 0) {
                rootView.findViewById(R.id.coordinator).setBackgroundResource(R.color.white);
            } else {
                rootView.findViewById(R.id.coordinator).setBackgroundResource(R.drawable.no_records);
            }

        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * When offline, no request is sent and onResult never runs for this visit, so the marquee
     * keeps whatever notice prefs already held.
     */
    public void loadData() {
        try {
            if (NetworkUtils.Connectivity.isConnected(getActivity())) {
                Map<String, String> requestParams = new HashMap<>();
                requestParams.put(AppConstants.FROM_KEY, prefs.getUsername());
                requestParams.put(AppConstants.MESSAGE_KEY, AppConstants.NEWS_ACTION);
                RequestSender.getInstance(getActivity()).sendRequest(listener, AppConstants.MY_APP_URL, requestParams);
            } else {
                SweetAlertDialog alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(getString(R.string.network_conn));
                alertDialog.show();
            }
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }
    }

    /**
     * Each tile is fixed, with "true" as its last argument. The leading numbers do not follow list
     * position (0, 2, 1, 3, 4, 16, ...), so a tile's place in the list and its number are separate
     * values.
     */
    public List<MenuTile> buildItems() {
        List<MenuTile> items = new ArrayList<>();
        try {
            items.add(new MenuTile(0, R.drawable.ic_prepaid, AppConstants.MOBILE_RECHARGE_TITLE, "true"));
            items.add(new MenuTile(2, R.drawable.blue_dth, AppConstants.DTH_RECHARGE_TITLE, "true"));
            items.add(new MenuTile(1, R.drawable.ic_prepaid, AppConstants.POSTPAID_BILL_TITLE, "true"));
            items.add(new MenuTile(3, R.drawable.blue_dth, AppConstants.DTH_BOOKING_TITLE, "true"));
            items.add(new MenuTile(4, R.drawable.blue_utility, AppConstants.UTILITY_BILL_TITLE, "true"));
            items.add(new MenuTile(16, R.drawable.ic_wallets, AppConstants.WALLET_TOPUP_TITLE, "true"));
            items.add(new MenuTile(7, R.drawable.blue_money, AppConstants.MONEY_TRANSFER_TITLE, "true"));
            items.add(new MenuTile(13, R.drawable.blue_bag, AppConstants.MALL_TITLE, "true"));
            items.add(new MenuTile(14, R.drawable.blue_care, AppConstants.PAYMENT_REQUEST_TITLE, "true"));
            items.add(new MenuTile(15, R.drawable.ic_receipt_black_24dp, AppConstants.RECENT_TRANSACTIONS_TITLE, "true"));
            items.add(new MenuTile(12, R.drawable.whatsapp, AppConstants.WHATSAPP_CHAT_TITLE, "true"));
            items.add(new MenuTile(17, R.drawable.ic_credit_card_black_24dp, AppConstants.PAN_CARD_TITLE, "true"));
        } catch (Exception e) {
            e.printStackTrace();
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
        }
        return items;
    }

    /**
     * When no banners are stored, a single DrawableBanner showing the logo is used instead, so the
     * slider is never left empty.
     */
    public final void setupBanners() {
        try {
            List<Banner> remoteBanners = new ArrayList<>();
            if (AppDataStore.banners.size() > 0 && AppDataStore.banners != null) {
                bannerSlider.setVisibility(View.VISIBLE);
                for (int bannerIndex = 0; bannerIndex < AppDataStore.banners.size(); bannerIndex++) {
                    // Spaces in each URL become %20, so "offer 1.png" turns into "offer%201.png";
                    // all other characters pass through unchanged.
                    remoteBanners.add(new RemoteBanner(AppDataStore.banners.get(bannerIndex).getUrl().replaceAll(" ", "%20")));
                }
            } else {
                bannerSlider.setVisibility(View.VISIBLE);
                remoteBanners.add(new DrawableBanner(R.drawable.logo));
            }
            bannerSlider.setBanners(remoteBanners);
            bannerSlider.setOnBannerClickListener(new BannerClickListener(RechargesFragment.this));
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }
    }

    @Override
    public void onResult(String status, String message) {
        try {
            // Status "0" ignores message and reads the notice from prefs again. Unlike
            // onCreateView, it also sets the marquee VISIBLE, because an earlier short notice may
            // have hidden it.
            if (status.equals("0")) {
                if (prefs.getNotice().length() > 1) {
                    marqueeText.setVisibility(View.VISIBLE);
                    marqueeText.setText(Html.fromHtml(prefs.getNotice()));
                    marqueeText.setSingleLine(true);
                    marqueeText.setSelected(true);
                } else {
                    marqueeText.setVisibility(View.GONE);
                }
            } else if (status.equals("1")) {
                SweetAlertDialog alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(message);
                alertDialog.show();
            } else if (status.equals("ERROR")) {
                SweetAlertDialog alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(message);
                alertDialog.show();
            } else {
                SweetAlertDialog alertDialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
                alertDialog.setTitleText(getString(R.string.oops));
                alertDialog.setContentText(getString(R.string.server));
                alertDialog.show();
            }
        } catch (Exception e) {
            ErrorLogger.log(TAG);
            ErrorLogger.logException(e);
            e.printStackTrace();
        }

    }
}
