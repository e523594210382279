/*
 * Base for a view's saved state that wraps a parent state, with EMPTY_STATE marking "no parent
 * state". A null parent read from a parcel becomes EMPTY_STATE, and EMPTY_STATE passed to the
 * wrapping constructor is stored as null.
 */
package savestate;

import android.os.Parcel;
import android.os.Parcelable;


public abstract class SavedState implements Parcelable {
    public static final EmptyState EMPTY_STATE = new EmptyState();
    public static final Creator<SavedState> CREATOR = new SavedStateCreator();
    public final Parcelable superState;

    public SavedState() {
        this.superState = null;
    }

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        Parcelable readParcelable = parcel.readParcelable(classLoader);
        this.superState = readParcelable == null ? EMPTY_STATE : readParcelable;
    }

    /**
     * Rejects null with IllegalArgumentException. To wrap nothing, pass EMPTY_STATE, which is then
     * stored as null.
     */
    public SavedState(Parcelable parcelable) {
        if (parcelable != null) {
            this.superState = parcelable == EMPTY_STATE ? null : parcelable;
            return;
        }
        throw new IllegalArgumentException("superState must not be null");
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null superState is written as null and comes back as EMPTY_STATE through the parcel
        // constructor.
        parcel.writeParcelable(this.superState, i);
    }
}
