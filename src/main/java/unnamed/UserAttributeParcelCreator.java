/*
 * Rebuilds a UserAttributeParcel from a Parcel written in the Play services safe-parcel layout,
 * reading tagged fields in any order. It also makes typed arrays for the Parcelable machinery.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class UserAttributeParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
		// The returned end offset bounds the loop, so reading stops there even if more data
		// follows in the parcel.
		int end = SafeParcelReader.validateObjectHeader(parcel);
		// Fields absent from the parcel keep these defaults: zero for the version and timestamp,
		// null for the rest. A null boxed value therefore means that value was never written.
		int versionCode = 0;
		String name = null;
		long timestamp = 0L;
		Long longValue = null;
		Float floatValue = null;
		String stringValue = null;
		String origin = null;
		Double doubleValue = null;
		while (parcel.dataPosition() < end) {
			int tag = SafeParcelReader.readHeader(parcel);
			// Each header carries a field id and a size. Ids 1 to 8 map to the constructor's
			// arguments, and any other id is skipped by its size, so a parcel with extra fields
			// still reads.
			switch (SafeParcelReader.getFieldId(tag)) {
			case 1:
				versionCode = SafeParcelReader.readInt(parcel, tag);
				break;
			case 2:
				name = SafeParcelReader.createString(parcel, tag);
				break;
			case 3:
				timestamp = SafeParcelReader.readLong(parcel, tag);
				break;
			case 4:
				longValue = SafeParcelReader.readLongObject(parcel, tag);
				break;
			case 5:
				floatValue = SafeParcelReader.readFloatObject(parcel, tag);
				break;
			case 6:
				stringValue = SafeParcelReader.createString(parcel, tag);
				break;
			case 7:
				origin = SafeParcelReader.createString(parcel, tag);
				break;
			case 8:
				doubleValue = SafeParcelReader.readDoubleObject(parcel, tag);
				break;
			default:
				SafeParcelReader.skipUnknownField(parcel, tag);
			}
		}
		// Throws when the reads did not end exactly at the object's end, so a malformed field size
		// is not passed over in silence.
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new UserAttributeParcel(versionCode, name, timestamp, longValue, floatValue, stringValue, origin, doubleValue);
	}

	@Override
	public final Object[] newArray(int size) {
		return new UserAttributeParcel[size];
	}
}
