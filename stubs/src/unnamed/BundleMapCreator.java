package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

/**
 * Stand-in for the measurement service's creator of its event parameters (BundleMap): reads the
 * bundle BundleMap writes as field 2.
 */
public class BundleMapCreator implements Parcelable.Creator<BundleMap> {
    @Override
    public BundleMap createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            if (SafeParcelReader.getFieldId(header) == 2) {
                bundle = SafeParcelReader.createBundle(parcel, header);
            } else {
                SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new BundleMap(bundle);
    }

    @Override
    public BundleMap[] newArray(int size) {
        return new BundleMap[size];
    }
}
