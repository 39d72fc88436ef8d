package ss.com.bannerslider.banners;

/**
 * Stand-in for the banner slider library's banner base type (the library is not served): one
 * slide of a BannerSlider.
 */
public abstract class Banner {
}
