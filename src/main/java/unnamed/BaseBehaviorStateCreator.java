package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.AbsSavedState;

/**
 * Parcelable creator for AppBarLayout.BaseBehavior.SavedState. newArray only allocates an empty
 * array of the given size.
 */
// Extends the behavior only to reach its protected SavedState.
public final class BaseBehaviorStateCreator extends AppBarLayout.Behavior implements Parcelable.ClassLoaderCreator<AbsSavedState> {
    @Override
    public SavedState[] newArray(int size) {
        return new SavedState[size];
    }

    @Override
    public SavedState createFromParcel(Parcel parcel, ClassLoader loader) {
        return new SavedState(parcel, loader);
    }

    @Override
    public SavedState createFromParcel(Parcel parcel) {
        return new SavedState(parcel, null);
    }
}
