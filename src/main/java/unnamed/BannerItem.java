/*
 * Holds one banner's image address as the reply gave it, read back through getUrl.
 */
package unnamed;

/**
 * One home banner from the "Banner" reply: the image address.
 */
public class BannerItem {
    public String url;

    public BannerItem(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
