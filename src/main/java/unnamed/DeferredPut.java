/*
 * Wraps a cache put for later execution: running it passes the captured store, key and expiry to
 * CacheStore.commitPut.
 */
package unnamed;

public final class DeferredPut implements Runnable {
    public final long expiry;
    public final String key;
    public final CacheStore store;

    public DeferredPut(CacheStore store, String key, long expiry) {
        this.store = store;
        this.key = key;
        this.expiry = expiry;
    }

    @Override
    public final void run() {
        CacheStore.commitPut(this.store, this.key, this.expiry);
    }
}
