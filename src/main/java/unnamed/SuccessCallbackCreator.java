package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SuccessCallbackCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
		int end = ParcelReader.readEnd(parcel);
		int id = 0;
		String str1 = null;
		long longValue = 0L;
		Long longObject = null;
		Float floatObject = null;
		String str2 = null;
		String str3 = null;
		Double doubleObject = null;
		while (parcel.dataPosition() < end) {
			int tag = ParcelReader.readTag(parcel);
			switch (ParcelReader.getFieldId(tag)) {
			case 1:
				id = ParcelReader.readInt(parcel, tag);
				break;
			case 2:
				str1 = ParcelReader.readString(parcel, tag);
				break;
			case 3:
				longValue = ParcelReader.readLong(parcel, tag);
				break;
			case 4:
				longObject = ParcelReader.readLongObject(parcel, tag);
				break;
			case 5:
				floatObject = ParcelReader.readFloatObject(parcel, tag);
				break;
			case 6:
				str2 = ParcelReader.readString(parcel, tag);
				break;
			case 7:
				str3 = ParcelReader.readString(parcel, tag);
				break;
			case 8:
				doubleObject = ParcelReader.readDoubleObject(parcel, tag);
				break;
			default:
				ParcelReader.skipField(parcel, tag);
			}
		}
		ParcelReader.checkEnd(parcel, end);
		return new SuccessCallback(id, str1, longValue, longObject, floatObject, str2, str3, doubleObject);
	}

	@Override
	public final Object[] newArray(int size) {
		return new SuccessCallback[size];
	}
}
