/*
 * Parcelable holder of a version number and a list, written under tags 1 and 2 between the opening
 * and closing l3_2 calls and read back by ResultListCreator.
 */
package app.connection;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.measurement.l3_2;

import java.util.List;

import parcel.ParcelableBase;

public final class ResultList extends ParcelableBase {

  public static final Parcelable.Creator<ResultList> CREATOR = new ResultListCreator();

  /**
   * Unlike version, items is not final, so the list can be replaced after construction.
   */
  public List items;
  public final int version;

  public ResultList(int version, List items) {
    this.version = version;
    this.items = items;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    int start = l3_2.X(out, 20293);
    l3_2.R(out, 1, this.version);
    l3_2.W(out, 2, this.items);
    l3_2.Z(out, start);
  }
}
