package unnamed;

import ss.com.bannerslider.views.BannerSlider;

/**
 * Stand-in for the banner slider's runnable that, in loop mode, jumps from the copy page before
 * the first banner to the last banner (used by BannerAutoScroll).
 */
public final class BannerWrapToLast implements Runnable {
    public final BannerAutoScroll owner;

    public BannerWrapToLast(BannerAutoScroll owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        BannerSlider.getViewPager(owner.slider).setCurrentItem(BannerSlider.getBanners(owner.slider).size(), false);
    }
}
