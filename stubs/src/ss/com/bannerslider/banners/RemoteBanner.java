package ss.com.bannerslider.banners;

/**
 * Stand-in for the banner slider library's banner showing an image loaded from a URL.
 */
public class RemoteBanner extends Banner {
    public final String url;

    public RemoteBanner(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
