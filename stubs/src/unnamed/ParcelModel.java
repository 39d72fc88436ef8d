package unnamed;

import android.os.Parcel;

/**
 * Stand-in for the parcel type ParcelCreatorImpl rebuilds (origin not identified): it keeps the
 * parcel's remaining bytes.
 */
public class ParcelModel {
    public final byte[] data;

    public ParcelModel(Parcel parcel) {
        this.data = parcel.marshall();
    }
}
