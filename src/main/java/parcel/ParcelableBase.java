/*
 * Shared base for parcelables whose contents flags are always zero, with static helpers that
 * decode a field header's size while reading.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A Parcelable written as an object header and fields by id (l3_2.X/R/O/W/Z) and read back with
 * readObjectEnd and readFieldSize.
 */
public abstract class ParcelableBase implements Parcelable {
  @Override
  public final int describeContents() {
    return 0;
  }

  /** Reads an object header; returns where the object ends. */
  public static int readObjectEnd(Parcel in) {
    int header = in.readInt();
    int size = readFieldSize(in, header);
    // The end is the position after the header and any size int, plus the size, so a reader can
    // jump straight past the object.
    return in.dataPosition() + size;
  }

  /** The size of the field whose header was just read: in the header or, if marked so, after it. */
  public static int readFieldSize(Parcel in, int header) {
    // An upper half of all ones means the size follows as its own int; otherwise the upper 16 bits
    // are the size, so header 0x00080003 gives 8.
    if ((header & 0xFFFF0000) == 0xFFFF0000) {
      return in.readInt();
    }
    return header >>> 16;
  }
}
