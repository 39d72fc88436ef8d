/*
 * Lets Android rebuild a ParcelModel from a Parcel through the ParcelModel Parcel constructor, and
 * create ParcelModel arrays of a given size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelCreatorImpl implements Parcelable.Creator<ParcelModel> {

    @Override // android.os.Parcelable.Creator
    public ParcelModel createFromParcel(Parcel parcel) {
        return new ParcelModel(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public ParcelModel[] newArray(int size) {
        return new ParcelModel[size];
    }
}
