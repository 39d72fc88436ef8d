package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.BottomSheetBehavior;

/**
 * Rebuilds BottomSheetBehavior.SavedState from a parcel, passing the given class loader when one
 * is supplied.
 */
public final class BottomSheetSavedStateCreator implements Parcelable.ClassLoaderCreator<BottomSheetBehavior.SavedState> {
    @Override
    public BottomSheetBehavior.SavedState[] newArray(int size) {
        return new BottomSheetBehavior.SavedState[size];
    }

    @Override
    public BottomSheetBehavior.SavedState createFromParcel(Parcel in, ClassLoader loader) {
        return new BottomSheetBehavior.SavedState(in, loader);
    }

    @Override
    public BottomSheetBehavior.SavedState createFromParcel(Parcel in) {
        // The one-argument form passes a null class loader.
        return new BottomSheetBehavior.SavedState(in, null);
    }
}
