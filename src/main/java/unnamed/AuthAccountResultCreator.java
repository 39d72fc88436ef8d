/*
 * Rebuilds an AuthAccountResult from a safe parcel by reading its version, code and Intent by
 * field id, and supplies typed arrays for it.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class AuthAccountResultCreator implements Parcelable.Creator
{
	@Override public final Object createFromParcel(Parcel parcel)
	{
		int code = 0;
		// Returns the offset where this object's data ends, which bounds the loop below.
		int end = SafeParcelReader.validateObjectHeader(parcel);
		int version = 0;
		Intent intent = null;
		// This reads fields until the object's end offset. Unknown ids are skipped, and absent
		// fields keep the defaults 0 and null.
		while (parcel.dataPosition() < end)
		{
			int header = SafeParcelReader.readHeader(parcel);
			// Id 1 is the version, id 2 the code and id 3 the Intent; the constructor takes them
			// in that order.
			switch (SafeParcelReader.getFieldId(header))
			{
				case 1: version = SafeParcelReader.readInt(parcel, header); break;
				
				case 2: code = SafeParcelReader.readInt(parcel, header); break;
				
				case 3: intent = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR); break;
				
				default: SafeParcelReader.skipUnknownField(parcel, header); break;
			}
		}
		// Confirms the reader stopped exactly at the declared end.
		SafeParcelReader.ensureAtEnd(parcel, end);
		return new AuthAccountResult(version, code, intent);
	}
	
	/**
	 * Used when the platform reads an array of these; the elements start as null.
	 */
	@Override public final Object[] newArray(int size)
	{
		return new AuthAccountResult[size];
	}
}
