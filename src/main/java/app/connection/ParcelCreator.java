/*
 * Reads a ConnectionParams back from a parcel written as a run of tagged fields, where each header
 * holds its field number in the low 16 bits. Unknown fields are skipped by their size, and absent
 * fields keep their defaults of 0 or false.
 */
package app.connection;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableBase;

/** Creator of ConnectionParams (kind 0) from what its writeToParcel wrote. */
public final class ParcelCreator implements Parcelable.Creator<ConnectionParams> {
  public final int kind;

  public ParcelCreator(int kind) {
    this.kind = kind;
  }

  @Override
  public final ConnectionParams createFromParcel(Parcel in) {
    // end marks where this object's data stops; the loop never reads past it.
    int end = ParcelableBase.readObjectEnd(in);
    int versionCode = 0;
    boolean enabled = false;
    boolean visible = false;
    int level = 0;
    int count = 0;
    while (in.dataPosition() < end) {
      int header = in.readInt();
      int size = ParcelableBase.readFieldSize(in, header);
      int start = in.dataPosition();
      switch (header & 0xFFFF) {
        case 1 -> versionCode = in.readInt();
        case 2 -> enabled = in.readInt() != 0;
        case 3 -> visible = in.readInt() != 0;
        case 4 -> level = in.readInt();
        case 5 -> count = in.readInt();
        default -> { }
      }
      // Jumping to start + size skips whatever a case left unread, so an unknown field number or a
      // field with extra data cannot throw the next header out of line.
      in.setDataPosition(start + size);
    }
    // Leaves the parcel exactly at the object's end for whatever is read next.
    in.setDataPosition(end);
    return new ConnectionParams(versionCode, enabled, visible, level, count);
  }

  @Override
  public final ConnectionParams[] newArray(int size) {
    return new ConnectionParams[size];
  }
}
