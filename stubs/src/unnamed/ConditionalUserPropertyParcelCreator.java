package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Stand-in for the measurement service's creator of the conditional-property parcel that
 * ConditionalUserPropertyParcel copies (not served): reads the field ids ConditionalUserPropertyParcel writes.
 */
public class ConditionalUserPropertyParcelCreator implements Parcelable.Creator<ConditionalUserPropertyParcel> {
    @Override
    public ConditionalUserPropertyParcel createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String packageName = null, origin = null, triggerEventName = null;
        UserAttributeParcel userAttribute = null;
        EventParcel timedOutEvent = null, triggeredEvent = null, expiredEvent = null;
        long creationTimestamp = 0L, triggerTimeout = 0L, timeToLive = 0L;
        boolean active = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2: packageName = SafeParcelReader.createString(parcel, header); break;
                case 3: origin = SafeParcelReader.createString(parcel, header); break;
                case 4: userAttribute = (UserAttributeParcel) SafeParcelReader.createParcelable(parcel, header, UserAttributeParcel.CREATOR); break;
                case 5: creationTimestamp = SafeParcelReader.readLong(parcel, header); break;
                case 6: active = SafeParcelReader.readBoolean(parcel, header); break;
                case 7: triggerEventName = SafeParcelReader.createString(parcel, header); break;
                case 8: timedOutEvent = SafeParcelReader.createParcelable(parcel, header, EventParcel.CREATOR); break;
                case 9: triggerTimeout = SafeParcelReader.readLong(parcel, header); break;
                case 10: triggeredEvent = SafeParcelReader.createParcelable(parcel, header, EventParcel.CREATOR); break;
                case 11: timeToLive = SafeParcelReader.readLong(parcel, header); break;
                case 12: expiredEvent = SafeParcelReader.createParcelable(parcel, header, EventParcel.CREATOR); break;
                default: SafeParcelReader.skipUnknownField(parcel, header); break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ConditionalUserPropertyParcel(packageName, origin, userAttribute, creationTimestamp, active, triggerEventName, timedOutEvent, triggerTimeout, triggeredEvent, timeToLive, expiredEvent);
    }

    @Override
    public ConditionalUserPropertyParcel[] newArray(int size) {
        return new ConditionalUserPropertyParcel[size];
    }
}
