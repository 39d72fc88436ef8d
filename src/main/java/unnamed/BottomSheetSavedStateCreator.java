package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v4.view.AbsSavedState;
import android.view.View;

/**
 * Rebuilds BottomSheetBehavior.SavedState from a parcel, passing the given class loader when one
 * is supplied.
 */
// Extends the behavior only to reach its protected SavedState.
public final class BottomSheetSavedStateCreator extends BottomSheetBehavior<View> implements Parcelable.ClassLoaderCreator<AbsSavedState> {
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
