package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.design.widget.AppBarLayout;

/**
 * Parcelable creator for AppBarLayout.BaseBehavior.SavedState. newArray only allocates an empty
 * array of the given size.
 */
public final class BaseBehaviorStateCreator implements Parcelable.ClassLoaderCreator<AppBarLayout.BaseBehavior.SavedState> {
    @Override
    public AppBarLayout.BaseBehavior.SavedState[] newArray(int size) {
        return new AppBarLayout.BaseBehavior.SavedState[size];
    }

    @Override
    public AppBarLayout.BaseBehavior.SavedState createFromParcel(Parcel parcel, ClassLoader loader) {
        return new AppBarLayout.BaseBehavior.SavedState(parcel, loader);
    }

    @Override
    public AppBarLayout.BaseBehavior.SavedState createFromParcel(Parcel parcel) {
        return new AppBarLayout.BaseBehavior.SavedState(parcel, null);
    }
}
