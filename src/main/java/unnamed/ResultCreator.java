package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ResultCreator implements Parcelable.Creator
{
	@Override public final Object createFromParcel(Parcel parcel)
	{
		int code = 0;
		int end = ParcelReader.readObjectHeader(parcel);
		int version = 0;
		Intent intent = null;
		// This reads fields until the object's end offset. Unknown ids are skipped, and absent
		// fields keep the defaults 0 and null.
		while (parcel.dataPosition() < end)
		{
			int header = ParcelReader.readHeader(parcel);
			switch (ParcelReader.fieldId(header))
			{
				case 1: version = ParcelReader.readInt(parcel, header); break;
				
				case 2: code = ParcelReader.readInt(parcel, header); break;
				
				case 3: intent = ParcelReader.readParcelable(parcel, header, Intent.CREATOR); break;
				
				default: ParcelReader.skipField(parcel, header); break;
			}
		}
		// Confirms the reader stopped exactly at the declared end.
		ParcelReader.checkEnd(parcel, end);
		return new IntentResult(version, code, intent);
	}
	
	@Override public final Object[] newArray(int size)
	{
		return new IntentResult[size];
	}
}
