package unnamed;

import ss.com.bannerslider.views.BannerSlider;

/**
 * Stand-in for the banner slider's runnable that, in loop mode, jumps from the copy page after
 * the last banner to the first banner (used by BannerAutoScroll).
 */
public final class BannerWrapToFirst implements Runnable {
    public final BannerAutoScroll owner;

    public BannerWrapToFirst(BannerAutoScroll owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        BannerSlider.getViewPager(owner.slider).setCurrentItem(1, false);
    }
}
