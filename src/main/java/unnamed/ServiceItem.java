/*
 * Holds one service type, set by the constructor and read through getType when a grid tap is
 * resolved.
 */
package unnamed;

/**
 * A home grid entry as its click listener sees it: the service type that picks the screen.
 */
public class ServiceItem {
    public int type;

    public ServiceItem(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
