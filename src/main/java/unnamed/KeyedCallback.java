/*
 * A callback that only holds a listener reference and a string key, both fixed at construction.
 */
package unnamed;

public class KeyedCallback implements Callbacks.Callback
{
    public final ListenerRef listenerRef;
    public final String key;

    public KeyedCallback(final ListenerRef listenerRef, final String key)
    {
        this.listenerRef = listenerRef;
        this.key = key;
    }
}
