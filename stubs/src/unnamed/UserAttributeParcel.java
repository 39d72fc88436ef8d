package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Stand-in for the measurement service's user-attribute parcel (not served), as ConditionalUserPropertyParcel
 * holds it and UserAttributeParcelCreator reads it: written with the field ids that creator reads.
 */
public class UserAttributeParcel extends AbstractSafeParcelable {
    public static final Parcelable.Creator CREATOR = new UserAttributeParcelCreator();
    public final int versionCode;
    public final String name;
    public final long timestamp;
    public final Long longValue;
    public final Float floatValue;
    public final String stringValue;
    public final String origin;
    public final Double doubleValue;

    public UserAttributeParcel(int versionCode, String name, long timestamp, Long longValue, Float floatValue, String stringValue, String origin, Double doubleValue) {
        this.versionCode = versionCode;
        this.name = name;
        this.timestamp = timestamp;
        this.longValue = longValue;
        this.floatValue = floatValue;
        this.stringValue = stringValue;
        this.origin = origin;
        this.doubleValue = doubleValue;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, versionCode);
        SafeParcelWriter.writeString(dest, 2, name, false);
        SafeParcelWriter.writeLong(dest, 3, timestamp);
        SafeParcelWriter.writeLongObject(dest, 4, longValue, false);
        SafeParcelWriter.writeFloatObject(dest, 5, floatValue, false);
        SafeParcelWriter.writeString(dest, 6, stringValue, false);
        SafeParcelWriter.writeString(dest, 7, origin, false);
        SafeParcelWriter.writeDoubleObject(dest, 8, doubleValue, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
