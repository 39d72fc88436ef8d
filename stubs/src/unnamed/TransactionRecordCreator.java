package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Stand-in for the measurement service's creator of the conditional-property parcel that
 * TransactionRecord copies (not served): reads the field ids TransactionRecord writes.
 */
public class TransactionRecordCreator implements Parcelable.Creator<TransactionRecord> {
    @Override
    public TransactionRecord createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String id = null, source = null, label = null;
        UserAttributeParcel userAttribute = null;
        EventParcel firstEvent = null, secondEvent = null, thirdEvent = null;
        long amount = 0L, firstTime = 0L, secondTime = 0L;
        boolean endDate = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2: id = SafeParcelReader.createString(parcel, header); break;
                case 3: source = SafeParcelReader.createString(parcel, header); break;
                case 4: userAttribute = (UserAttributeParcel) SafeParcelReader.createParcelable(parcel, header, UserAttributeParcel.CREATOR); break;
                case 5: amount = SafeParcelReader.readLong(parcel, header); break;
                case 6: endDate = SafeParcelReader.readBoolean(parcel, header); break;
                case 7: label = SafeParcelReader.createString(parcel, header); break;
                case 8: firstEvent = SafeParcelReader.createParcelable(parcel, header, EventParcel.CREATOR); break;
                case 9: firstTime = SafeParcelReader.readLong(parcel, header); break;
                case 10: secondEvent = SafeParcelReader.createParcelable(parcel, header, EventParcel.CREATOR); break;
                case 11: secondTime = SafeParcelReader.readLong(parcel, header); break;
                case 12: thirdEvent = SafeParcelReader.createParcelable(parcel, header, EventParcel.CREATOR); break;
                default: SafeParcelReader.skipUnknownField(parcel, header); break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new TransactionRecord(id, source, userAttribute, amount, endDate, label, firstEvent, firstTime, secondEvent, secondTime, thirdEvent);
    }

    @Override
    public TransactionRecord[] newArray(int size) {
        return new TransactionRecord[size];
    }
}
