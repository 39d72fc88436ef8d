package ss.com.bannerslider.banners;

/**
 * Stand-in for the banner slider library's banner showing a drawable resource.
 */
public class DrawableBanner extends Banner {
    public final int drawable;

    public DrawableBanner(int drawable) {
        this.drawable = drawable;
    }

    public int getDrawable() {
        return drawable;
    }
}
