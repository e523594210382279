/*
 * Helper for writing binder interfaces into a parcel.
 */
package stub;

import android.os.IInterface;
import android.os.Parcel;

public final class ParcelHelper {
  private ParcelHelper() {
  }

  /** Writes the interface's binder, or null for a null interface. */
  public static void writeInterface(Parcel out, IInterface iface) {
    // A null interface is written as a null binder, so the reader gets null back.
    out.writeStrongBinder(iface == null ? null : iface.asBinder());
  }
}
