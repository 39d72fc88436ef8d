/*
 * Carries one query result across process boundaries as a safe parcelable. It holds a name, a
 * timestamp, a DataHolder, three strings, a tag list, an item list and three int counters. All
 * fields are final and set once in the constructor, whose parameters follow the same order as
 * field ids 2 to 12. writeToParcel writes each field under its fixed id so that QueryResultCreator
 * can read it back by id.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

public final class QueryResult extends AbstractSafeParcelable {
    /**
     * Reads the parcels that writeToParcel produces, so the field ids used on both sides must stay
     * in step.
     */
    public static final Parcelable.Creator<QueryResult> CREATOR = new QueryResultCreator();
    public final DataHolder dataHolder;
    public final List<String> tags;
    public final String token;
    public final String name;
    public final String message;
    public final String reference;
    public final int count;
    public final int total;
    public final int page;
    public final long timestamp;
    public final List<ResultItem> items;

    public QueryResult(String name, long timestamp, DataHolder dataHolder, String token, String message, String reference, List<String> tags, int count, List<ResultItem> items, int total, int page) {
        this.name = name;
        this.timestamp = timestamp;
        this.dataHolder = dataHolder;
        this.token = token;
        this.message = message;
        this.reference = reference;
        this.tags = tags;
        this.count = count;
        this.items = items;
        this.total = total;
        this.page = page;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // beginObjectHeader returns the start position, and finishObjectHeader fills in the length
        // once all fields are written. Every write must therefore sit between these two calls.
        int contentStart = SafeParcelWriter.beginObjectHeader(dest);
        // The false flag means a null value is skipped rather than written, so a reader sees that
        // field as absent.
        SafeParcelWriter.writeString(dest, 2, this.name, false);
        SafeParcelWriter.writeLong(dest, 3, this.timestamp);
        SafeParcelWriter.writeParcelable(dest, 4, this.dataHolder, flags, false);
        SafeParcelWriter.writeString(dest, 5, this.token, false);
        SafeParcelWriter.writeString(dest, 6, this.message, false);
        SafeParcelWriter.writeString(dest, 7, this.reference, false);
        SafeParcelWriter.writeStringList(dest, 8, this.tags, false);
        // Primitive fields are always written, even when their value is zero.
        SafeParcelWriter.writeInt(dest, 9, this.count);
        SafeParcelWriter.writeTypedList(dest, 10, this.items, false);
        SafeParcelWriter.writeInt(dest, 11, this.total);
        SafeParcelWriter.writeInt(dest, 12, this.page);
        SafeParcelWriter.finishObjectHeader(dest, contentStart);
    }
}
