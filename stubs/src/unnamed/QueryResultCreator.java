package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.List;

/**
 * Stand-in for the Play services creator of QueryResult (service not identified): reads the
 * field ids QueryResult writes.
 */
public class QueryResultCreator implements Parcelable.Creator<QueryResult> {
    @Override
    public QueryResult createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String name = null, token = null, message = null, reference = null;
        long timestamp = 0L;
        DataHolder dataHolder = null;
        List<String> tags = null;
        List<ResultItem> items = null;
        int count = 0, total = 0, page = 0;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 2: name = SafeParcelReader.createString(parcel, header); break;
                case 3: timestamp = SafeParcelReader.readLong(parcel, header); break;
                case 4: dataHolder = SafeParcelReader.createParcelable(parcel, header, DataHolder.CREATOR); break;
                case 5: token = SafeParcelReader.createString(parcel, header); break;
                case 6: message = SafeParcelReader.createString(parcel, header); break;
                case 7: reference = SafeParcelReader.createString(parcel, header); break;
                case 8: tags = SafeParcelReader.createStringList(parcel, header); break;
                case 9: count = SafeParcelReader.readInt(parcel, header); break;
                case 10: items = SafeParcelReader.createTypedList(parcel, header, ResultItem.CREATOR); break;
                case 11: total = SafeParcelReader.readInt(parcel, header); break;
                case 12: page = SafeParcelReader.readInt(parcel, header); break;
                default: SafeParcelReader.skipUnknownField(parcel, header); break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new QueryResult(name, timestamp, dataHolder, token, message, reference, tags, count, items, total, page);
    }

    @Override
    public QueryResult[] newArray(int size) {
        return new QueryResult[size];
    }
}
