package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SuccessCallbackCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
		int end = SafeParcelReader.validateObjectHeader(parcel);
		int id = 0;
		String str1 = null;
		long longValue = 0L;
		Long longObject = null;
		Float floatObject = null;
		String str2 = null;
		String str3 = null;
		Double doubleObject = null;
		while (parcel.dataPosition() < end) {
			int tag = SafeParcelReader.readHeader(parcel);
			switch (SafeParcelReader.getFieldId(tag)) {
			case 1:
				id = SafeParcelReader.readInt(parcel, tag);
				break;
			case 2:
				str1 = SafeParcelReader.createString(parcel, tag);
				break;
			case 3:
				longValue = SafeParcelReader.readLong(parcel, tag);
				break;
			case 4:
				longObject = SafeParcelReader.readLongObject(parcel, tag);
				break;
			case 5:
				floatObject = SafeParcelReader.readFloatObject(parcel, tag);
				break;
			case 6:
				str2 = SafeParcelReader.createString(parcel, tag);
				break;
			case 7:
				str3 = SafeParcelReader.createString(parcel, tag);
				break;
			case 8:
				doubleObject = SafeParcelReader.readDoubleObject(parcel, tag);
				break;
			default:
				SafeParcelReader.skipUnknownField(parcel, tag);
			}
		}
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new SuccessCallback(id, str1, longValue, longObject, floatObject, str2, str3, doubleObject);
	}

	@Override
	public final Object[] newArray(int size) {
		return new SuccessCallback[size];
	}
}
