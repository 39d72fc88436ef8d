package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Stand-in for the measurement service's event parcel (not served), as ConditionalUserPropertyParcel holds
 * it: an event name with its parameters, origin and time.
 */
public class EventParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator<EventParcel> CREATOR = new Parcelable.Creator<EventParcel>() {
        @Override
        public EventParcel createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            String name = null;
            BundleMap params = null;
            String origin = null;
            long time = 0L;
            while (parcel.dataPosition() < end) {
                int header = SafeParcelReader.readHeader(parcel);
                switch (SafeParcelReader.getFieldId(header)) {
                    case 2: name = SafeParcelReader.createString(parcel, header); break;
                    case 3: params = SafeParcelReader.createParcelable(parcel, header, BundleMap.CREATOR); break;
                    case 4: origin = SafeParcelReader.createString(parcel, header); break;
                    case 5: time = SafeParcelReader.readLong(parcel, header); break;
                    default: SafeParcelReader.skipUnknownField(parcel, header); break;
                }
            }
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new EventParcel(name, params, origin, time);
        }

        @Override
        public EventParcel[] newArray(int size) {
            return new EventParcel[size];
        }
    };

    public final String name;
    public final BundleMap params;
    public final String origin;
    public final long time;

    public EventParcel(String name, BundleMap params, String origin, long time) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.time = time;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 2, name, false);
        SafeParcelWriter.writeParcelable(dest, 3, params, flags, false);
        SafeParcelWriter.writeString(dest, 4, origin, false);
        SafeParcelWriter.writeLong(dest, 5, time);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
