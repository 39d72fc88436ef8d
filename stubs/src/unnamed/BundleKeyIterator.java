package unnamed;

import java.util.Iterator;

/**
 * Stand-in for the measurement service's key iterator of its event parameters (BundleMap):
 * iterates the bundle's keys.
 */
public class BundleKeyIterator implements Iterator<String> {
    public final Iterator<String> keys;

    public BundleKeyIterator(BundleMap map) {
        this.keys = BundleMap.getBundle(map).keySet().iterator();
    }

    @Override
    public boolean hasNext() {
        return keys.hasNext();
    }

    @Override
    public String next() {
        return keys.next();
    }
}
