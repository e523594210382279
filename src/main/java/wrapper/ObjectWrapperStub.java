/*
 * Turns a binder into an ObjectWrapper, preferring an object that lives in this process.
 */
package wrapper;

import android.os.IBinder;
import android.os.IInterface;

public final class ObjectWrapperStub {
  private ObjectWrapperStub() {
  }

  /** The local wrapper behind binder, else a proxy to the remote one; null for a null binder. */
  public static ObjectWrapper fromBinder(IBinder binder) {
    if (binder == null) {
      return null;
    }
    IInterface local = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
    // A local ObjectWrapper registered under that descriptor is returned as is; any other binder
    // gets a proxy object built around it.
    if (local instanceof ObjectWrapper) {
      return (ObjectWrapper) local;
    }
    return new app.dynamic.ObjectWrapperStub(binder);
  }
}
