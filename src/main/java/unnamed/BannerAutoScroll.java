/*
 * Runnable that moves a BannerSlider's pager to the page index held in period, sets the slide
 * indicator to that page, then selects the matching banner on the indicator. In loop mode the
 * pager has one extra page at each end, so pager positions are shifted to banner indices and, on
 * an extra page, a wrap task is posted to run after 400 ms.
 */
package unnamed;

import ss.com.bannerslider.views.BannerSlider;

public class BannerAutoScroll implements Runnable {
    public final BannerSlider slider;
    public final int period;

    public BannerAutoScroll(BannerSlider bannerSlider, int period) {
        this.slider = bannerSlider;
        this.period = period;
    }

    @Override
    public void run() {
        BannerSlider.setCurrentPage(this.slider, this.period);
        BannerSlider.getSlideIndicator(this.slider).setPage(this.period);
        // With n = BannerSlider.getBanners(slider).size(), position 0 maps to n-1, n+1 maps to 0, and any
        // other p maps to p-1. For n = 3: 0→2, 4→0, 2→1.
        if (BannerSlider.isLoopSlides(this.slider)) {
            // In loop mode the first and last pages are extra copies that wrap around.
            if (BannerSlider.getViewPager(this.slider).getCurrentItem() == 0) {
                // Position 0 stands for the last banner, so the indicator selects index n-1 while
                // the wrap task waits 400 ms.
                this.slider.postDelayed(new BannerWrapToLast(this), 400);
                if (BannerSlider.getSlideIndicator(this.slider) != null) {
                    BannerSlider.getSlideIndicator(this.slider).setSelected(BannerSlider.getBanners(this.slider).size() - 1);
                }
            } else if (BannerSlider.getViewPager(this.slider).getCurrentItem() == BannerSlider.getBanners(this.slider).size() + 1) {
                this.slider.postDelayed(new BannerWrapToFirst(this), 400);
                if (BannerSlider.getSlideIndicator(this.slider) != null) {
                    BannerSlider.getSlideIndicator(this.slider).setSelected(0);
                }
            } else if (BannerSlider.getSlideIndicator(this.slider) != null) {
                BannerSlider.getSlideIndicator(this.slider).setSelected(BannerSlider.getViewPager(this.slider).getCurrentItem() - 1);
            }
        } else {
            // Without looping, pager positions and banner indices match one to one, so no shift is
            // applied.
            BannerSlider.getSlideIndicator(this.slider).setSelected(BannerSlider.getViewPager(this.slider).getCurrentItem());
        }
    }
}
