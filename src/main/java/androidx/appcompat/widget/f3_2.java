package androidx.appcompat.widget;

import android.os.Parcel;
import android.os.Parcelable;

import savestate.SavedState;

/**
 * SavedState's parcel creator: a parcel must hold no parent state and reads back as
 * SavedState.EMPTY_STATE. mode is the creator's number (3 for SavedState).
 */
public final class f3_2 implements Parcelable.ClassLoaderCreator<SavedState> {
    public final int mode;

    public f3_2(int mode) {
        this.mode = mode;
    }

    @Override
    public final SavedState createFromParcel(Parcel parcel, ClassLoader classLoader) {
        if (parcel.readParcelable(classLoader) != null) {
            throw new IllegalStateException("superState must be null");
        }
        return SavedState.EMPTY_STATE;
    }

    @Override
    public final SavedState createFromParcel(Parcel parcel) {
        return createFromParcel(parcel, null);
    }

    @Override
    public final SavedState[] newArray(int size) {
        return new SavedState[size];
    }
}
