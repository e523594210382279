/*
 * Parcelable value object of five fields. writeToParcel writes versionCode, enabled, visible,
 * level and count under tags 1 to 5, passing the position returned by the opening l3_2 call to the
 * closing one.
 */
package app.connection;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.measurement.l3_2;

import parcel.ParcelableBase;

public final class ConnectionParams extends ParcelableBase {

  public final boolean enabled;

  public final int level;

  public final int count;

  /**
   * Creator variant 0; it must read the tags in the layout writeToParcel uses.
   */
  public static final Parcelable.Creator<ConnectionParams> CREATOR = new ParcelCreator(0);

  public final int versionCode;

  public final boolean visible;

  public ConnectionParams(int versionCode, boolean enabled, boolean visible, int level, int count) {
    this.versionCode = versionCode;
    this.enabled = enabled;
    this.visible = visible;
    this.level = level;
    this.count = count;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    // start must be kept and handed to the closing call after the last field.
    int start = l3_2.X(out, 20293);
    l3_2.R(out, 1, this.versionCode);
    l3_2.O(out, 2, this.enabled);
    l3_2.O(out, 3, this.visible);
    l3_2.R(out, 4, this.level);
    l3_2.R(out, 5, this.count);
    l3_2.Z(out, start);
  }
}
