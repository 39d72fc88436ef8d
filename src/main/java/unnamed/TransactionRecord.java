package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Field ids 2 through 12 in writeToParcel identify each value in the parcel, so renumbering one
 * changes the parcel layout.
 */
public final class TransactionRecord extends AbstractSafeParcelable {
    public static final Parcelable.Creator<TransactionRecord> CREATOR = new TransactionRecordCreator();
    public String id;
    public String source;
    public UserAttributeParcel userAttribute;
    public long amount;
    public boolean endDate;
    public String label;
    public EventParcel firstEvent;
    public long firstTime;
    public EventParcel secondEvent;
    public long secondTime;
    public EventParcel thirdEvent;

    /**
     * Shallow copy: strings, the user attribute and the three events are shared with the source rather
     * than cloned.
     */
    public TransactionRecord(TransactionRecord transactionRecord) {
        Preconditions.checkNotNull(transactionRecord);
        this.id = transactionRecord.id;
        this.source = transactionRecord.source;
        this.userAttribute = transactionRecord.userAttribute;
        this.amount = transactionRecord.amount;
        this.endDate = transactionRecord.endDate;
        this.label = transactionRecord.label;
        this.firstEvent = transactionRecord.firstEvent;
        this.firstTime = transactionRecord.firstTime;
        this.secondEvent = transactionRecord.secondEvent;
        this.secondTime = transactionRecord.secondTime;
        this.thirdEvent = transactionRecord.thirdEvent;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Every field must be written between beginObjectHeader and finishObjectHeader, and
        // finishObjectHeader takes back the position beginObjectHeader returned.
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 2, this.id, false);
        SafeParcelWriter.writeString(parcel, 3, this.source, false);
        // Parcelable fields pass the caller's flags through unchanged.
        SafeParcelWriter.writeParcelable(parcel, 4, this.userAttribute, flags, false);
        SafeParcelWriter.writeLong(parcel, 5, this.amount);
        SafeParcelWriter.writeBoolean(parcel, 6, this.endDate);
        SafeParcelWriter.writeString(parcel, 7, this.label, false);
        SafeParcelWriter.writeParcelable(parcel, 8, this.firstEvent, flags, false);
        SafeParcelWriter.writeLong(parcel, 9, this.firstTime);
        SafeParcelWriter.writeParcelable(parcel, 10, this.secondEvent, flags, false);
        SafeParcelWriter.writeLong(parcel, 11, this.secondTime);
        SafeParcelWriter.writeParcelable(parcel, 12, this.thirdEvent, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    /**
     * Stores every argument as given, with no null checks.
     */
    public TransactionRecord(String id, String source, UserAttributeParcel userAttribute, long amount, boolean endDate, String label, EventParcel firstEvent, long firstTime, EventParcel secondEvent, long secondTime, EventParcel thirdEvent) {
        this.id = id;
        this.source = source;
        this.userAttribute = userAttribute;
        this.amount = amount;
        this.endDate = endDate;
        this.label = label;
        this.firstEvent = firstEvent;
        this.firstTime = firstTime;
        this.secondEvent = secondEvent;
        this.secondTime = secondTime;
        this.thirdEvent = thirdEvent;
    }
}
