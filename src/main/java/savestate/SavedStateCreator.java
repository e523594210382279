/*
 * Rebuilds SavedState from a parcel by reading one parcelable, the parent state. Any non-null
 * parent is rejected, so every parcel that passes yields the shared EMPTY_STATE instance.
 */
package savestate;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * SavedState's parcel creator: a parcel must hold no parent state and reads back as
 * SavedState.EMPTY_STATE.
 */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator<SavedState> {
    @Override
    public final SavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
        if (parcel.readParcelable(classLoader) != null) {
            // The check comes before the return, so a parcel holding a real parent state fails
            // instead of losing it.
            throw new IllegalStateException("superState must be null");
        }
        return SavedState.EMPTY_STATE;
    }

    @Override
    public final SavedState createFromParcel(Parcel parcel) {
        // Delegates with a null class loader.
        return createFromParcel(parcel, null);
    }

    @Override
    public final SavedState[] newArray(int size) {
        return new SavedState[size];
    }
}
