/*
 * Holds a conditional user property with its three events and timing values, and writes it as a
 * safe parcel; CREATOR is the matching reader. Both constructors pass values between instances by
 * reference. writeToParcel lays them out under fixed field ids.
 */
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
public final class ConditionalUserPropertyParcel extends AbstractSafeParcelable {
    /**
     * The creator must read back the same ids 2 to 12 that writeToParcel uses.
     */
    public static final Parcelable.Creator<ConditionalUserPropertyParcel> CREATOR = new ConditionalUserPropertyParcelCreator();
    public String packageName;
    public String origin;
    public UserAttributeParcel userAttribute;
    /**
     * creationTimestamp, triggerTimeout and timeToLive are longs written as given; no unit or
     * range is checked here.
     */
    public long creationTimestamp;
    public boolean active;
    public String triggerEventName;
    public EventParcel timedOutEvent;
    public long triggerTimeout;
    public EventParcel triggeredEvent;
    public long timeToLive;
    public EventParcel expiredEvent;

    /**
     * Shallow copy: strings, the user attribute and the three events are shared with the original
     * rather than cloned.
     */
    public ConditionalUserPropertyParcel(ConditionalUserPropertyParcel original) {
        // A null original throws at once, before any field is read.
        Preconditions.checkNotNull(original);
        this.packageName = original.packageName;
        this.origin = original.origin;
        this.userAttribute = original.userAttribute;
        this.creationTimestamp = original.creationTimestamp;
        this.active = original.active;
        this.triggerEventName = original.triggerEventName;
        this.timedOutEvent = original.timedOutEvent;
        this.triggerTimeout = original.triggerTimeout;
        this.triggeredEvent = original.triggeredEvent;
        this.timeToLive = original.timeToLive;
        this.expiredEvent = original.expiredEvent;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Every field must be written between beginObjectHeader and finishObjectHeader, and
        // finishObjectHeader takes back the position beginObjectHeader returned.
        int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
        // The false argument leaves a null string or parcelable out of the parcel instead of
        // writing a null marker, so the reader keeps its default for that field.
        SafeParcelWriter.writeString(parcel, 2, this.packageName, false);
        SafeParcelWriter.writeString(parcel, 3, this.origin, false);
        // Parcelable fields pass the caller's flags through unchanged.
        SafeParcelWriter.writeParcelable(parcel, 4, this.userAttribute, flags, false);
        // Primitive fields are always written, even when they are zero or false.
        SafeParcelWriter.writeLong(parcel, 5, this.creationTimestamp);
        SafeParcelWriter.writeBoolean(parcel, 6, this.active);
        SafeParcelWriter.writeString(parcel, 7, this.triggerEventName, false);
        SafeParcelWriter.writeParcelable(parcel, 8, this.timedOutEvent, flags, false);
        SafeParcelWriter.writeLong(parcel, 9, this.triggerTimeout);
        SafeParcelWriter.writeParcelable(parcel, 10, this.triggeredEvent, flags, false);
        SafeParcelWriter.writeLong(parcel, 11, this.timeToLive);
        SafeParcelWriter.writeParcelable(parcel, 12, this.expiredEvent, flags, false);
        // Finishing the header records the object's total size, which a reader uses as the end
        // offset.
        SafeParcelWriter.finishObjectHeader(parcel, headerStart);
    }

    /**
     * Stores every argument as given, with no null checks.
     */
    public ConditionalUserPropertyParcel(String packageName, String origin, UserAttributeParcel userAttribute, long creationTimestamp, boolean active, String triggerEventName, EventParcel timedOutEvent, long triggerTimeout, EventParcel triggeredEvent, long timeToLive, EventParcel expiredEvent) {
        // Null and zero values are kept as they are; the nulls are then left out when the parcel
        // is written.
        this.packageName = packageName;
        this.origin = origin;
        this.userAttribute = userAttribute;
        this.creationTimestamp = creationTimestamp;
        this.active = active;
        this.triggerEventName = triggerEventName;
        this.timedOutEvent = timedOutEvent;
        this.triggerTimeout = triggerTimeout;
        this.triggeredEvent = triggeredEvent;
        this.timeToLive = timeToLive;
        this.expiredEvent = expiredEvent;
    }
}
