/*
 * Adds an icon, a title and an active string to ServiceItem's type. Only icon and title have
 * getters, and those are the two that MenuAdapter reads.
 */
package unnamed;

/**
 * A home grid tile: service type, icon drawable, title and the "true" flag it is built with.
 */
public class MenuTile extends ServiceItem {
    public int icon;
    public String title;
    public String active;

    /**
     * type goes to ServiceItem's constructor; the other three are stored as given.
     */
    public MenuTile(int type, int icon, String title, String active) {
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
