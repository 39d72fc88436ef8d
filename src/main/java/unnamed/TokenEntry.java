/*
 * Immutable record of a keyed entry with a type, label, expiry time and payload. The constructor
 * rejects an empty key, an empty label or a null payload before storing anything; type is not
 * checked.
 */
package unnamed;

import com.google.android.gms.common.internal.Preconditions;

public final class TokenEntry {
    public final long expiresAt;
    public final String key;
    public final String label;
    public final Object payload;
    public final String type;

    public TokenEntry(String key, String type, String label, long expiresAt, Object payload) {
        Preconditions.checkNotEmpty(key);
        Preconditions.checkNotEmpty(label);
        Preconditions.checkNotNull(payload);
        this.key = key;
        this.type = type;
        this.label = label;
        this.expiresAt = expiresAt;
        this.payload = payload;
    }
}
