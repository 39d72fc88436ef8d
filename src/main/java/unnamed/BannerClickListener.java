/*
 * Takes taps on the retailer home banners, which arrive as a position in the slider, and performs
 * no action for them.
 */
package unnamed;

import ss.com.bannerslider.events.OnBannerClickListener;

/**
 * Banner taps on the retailer home. The banners carry only an image address, so a tap opens
 * nothing.
 */
public class BannerClickListener implements OnBannerClickListener {
    public final RechargesFragment fragment;

    public BannerClickListener(RechargesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(int position) {
    }
}
