package unnamed;

/**
 * A home grid tile: service type, icon drawable, title and the "true" flag it is built with.
 */
public class MenuItem2 extends ServiceItem {
    public int icon;
    public String title;
    public String active;

    public MenuItem2(int type, int icon, String title, String active) {
        super(type);
        this.icon = icon;
        this.title = title;
        this.active = active;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }
}
