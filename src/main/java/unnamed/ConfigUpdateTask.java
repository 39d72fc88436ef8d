/*
 * Defers one config update to whichever thread runs it. The constructor captures a key, a value, a
 * source and a shared callback reference. run passes all four to the owner's config store in a
 * single applyUpdate call.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ConfigUpdateTask implements Runnable {
    public final AtomicReference callbackRef;
    public final String key;
    public final ServiceContainer owner;
    public final String source;
    public final String value;

    public ConfigUpdateTask(ServiceContainer owner, AtomicReference callbackRef, String key, String value, String source) {
        this.owner = owner;
        this.callbackRef = callbackRef;
        this.key = key;
        this.value = value;
        this.source = source;
    }

    @Override
    public final void run() {
        // The store is fetched when the task runs, not when it is built, so it reflects the
        // owner's component at execution time.
        this.owner.configComponent.getConfigStore().applyUpdate(this.callbackRef, this.key, this.value, this.source);
    }
}
