package ss.com.bannerslider.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

import ss.com.bannerslider.banners.Banner;
import ss.com.bannerslider.banners.DrawableBanner;
import ss.com.bannerslider.banners.RemoteBanner;
import ss.com.bannerslider.events.OnBannerClickListener;

/**
 * Stand-in for the banner slider library's BannerSlider view (the library is not served): a pager
 * showing one banner a page, drawable banners from resources and remote ones through Universal
 * Image Loader. The static accessors are the ones unnamed.BannerAutoScroll calls.
 */
public class BannerSlider extends FrameLayout {
    public final ViewPager viewPager;
    public final List<Banner> banners = new ArrayList<Banner>();
    public final SlideIndicator slideIndicator = new SlideIndicator();
    public boolean loopSlides;
    public int currentPage;
    public OnBannerClickListener onBannerClickListener;

    public BannerSlider(Context context) {
        this(context, null);
    }

    public BannerSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBanners(List<Banner> banners) {
        this.banners.clear();
        this.banners.addAll(banners);
        viewPager.setAdapter(new BannerAdapter());
    }

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.onBannerClickListener = listener;
    }

    /** Records the page scrolled to. */
    public static void setCurrentPage(BannerSlider slider, int page) {
        slider.currentPage = page;
    }

    public static ViewPager getViewPager(BannerSlider slider) {
        return slider.viewPager;
    }

    public static List<Banner> getBanners(BannerSlider slider) {
        return slider.banners;
    }

    /** Whether the first and last pages are wrap-around copies; this stand-in does not loop. */
    public static boolean isLoopSlides(BannerSlider slider) {
        return slider.loopSlides;
    }

    public static SlideIndicator getSlideIndicator(BannerSlider slider) {
        return slider.slideIndicator;
    }

    /** The slide indicator (this stand-in draws none): the page scrolled to and the banner shown. */
    public static class SlideIndicator {
        public int page;
        public int selected;

        public void setPage(int page) {
            this.page = page;
        }

        public void setSelected(int selected) {
            this.selected = selected;
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // Gives one page per banner even when loopSlides is true, whereas the library adds two
            // wrap-around pages in that mode.
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Banner banner = banners.get(position);
            if (banner instanceof DrawableBanner) {
                imageView.setImageResource(((DrawableBanner) banner).getDrawable());
            } else if (banner instanceof RemoteBanner) {
                ImageLoader loader = ImageLoader.getInstance();
                if (!loader.isInited()) {
                    loader.init(ImageLoaderConfiguration.createDefault(getContext()));
                }
                loader.displayImage(((RemoteBanner) banner).getUrl(), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onBannerClickListener != null) {
                        onBannerClickListener.onClick(position);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
