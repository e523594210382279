/*
 * Reads a ResultList from the same tagged-field layout: field 1 is the version, and field 2 is a
 * list read with ResultList's class loader.
 */
package app.connection;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import parcel.ParcelableBase;

/** Creator of ResultList from what its writeToParcel wrote. */
public final class ResultListCreator implements Parcelable.Creator<ResultList> {
  @Override
  public final ResultList createFromParcel(Parcel in) {
    int end = ParcelableBase.readObjectEnd(in);
    int version = 0;
    // items stays null when field 2 is absent, so the ResultList then gets null rather than an
    // empty list.
    List items = null;
    while (in.dataPosition() < end) {
      int header = in.readInt();
      int size = ParcelableBase.readFieldSize(in, header);
      int start = in.dataPosition();
      switch (header & 0xFFFF) {
        case 1 -> version = in.readInt();
        case 2 -> {
          // A repeated field 2 replaces the earlier list with a fresh one.
          items = new ArrayList();
          in.readList(items, ResultList.class.getClassLoader());
        }
        default -> { }
      }
      in.setDataPosition(start + size);
    }
    in.setDataPosition(end);
    return new ResultList(version, items);
  }

  @Override
  public final ResultList[] newArray(int size) {
    return new ResultList[size];
  }
}
