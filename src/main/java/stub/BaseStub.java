/*
 * Base for binder service objects. The constructor registers this object under its descriptor, so
 * callers in the same process get it back directly; onTransact checks each incoming call's
 * interface token before handing it to dispatchTransaction.
 */
package stub;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callee's side of a binder interface: checks the interface token, then hands the call to
 * dispatchTransaction.
 */
public abstract class BaseStub extends Binder implements IInterface {
  public final String descriptor;

  public BaseStub(String descriptor) {
    this.descriptor = descriptor;
    // attachInterface makes queryLocalInterface with this descriptor return this object, so
    // in-process callers skip parceling.
    attachInterface(this, descriptor);
  }

  @Override
  public final IBinder asBinder() {
    return this;
  }

  /** Answers one call; false for a code it does not know. */
  public abstract boolean dispatchTransaction(int code, Parcel in, Parcel out);

  @Override
  protected final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    // Codes above LAST_CALL_TRANSACTION are the system's own (ping, dump, ...).
    if (code > IBinder.LAST_CALL_TRANSACTION) {
      return super.onTransact(code, data, reply, flags);
    }
    // enforceInterface throws SecurityException when the parcel's token is not this descriptor, so
    // dispatchTransaction only sees matching calls.
    data.enforceInterface(descriptor);
    return dispatchTransaction(code, data, reply);
  }
}
