/*
 * Base for binder client proxies. A call first gets a parcel from obtainData, which writes the
 * interface token, then fills in its arguments and passes the parcel to transactAndRead. That
 * method blocks until the reply arrives and checks it for an exception raised by the remote side.
 */
package base;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Caller's side of a remote binder interface: each call's data starts with the descriptor, and the
 * reply is read past its exception header.
 */
public class BaseProxy implements IInterface {
  public final IBinder remote;
  public final String descriptor;
  public final int kind;

  public BaseProxy(IBinder remote, String descriptor, int kind) {
    this.remote = remote;
    this.descriptor = descriptor;
    this.kind = kind;
  }

  @Override
  public final IBinder asBinder() {
    return remote;
  }

  /** A new data parcel holding the interface token. */
  public final Parcel obtainData() {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(descriptor);
    return data;
  }

  /**
   * Sends data under code and returns the reply, positioned after its exception header. Data is
   * recycled here; the caller recycles the reply.
   */
  public final Parcel transactAndRead(Parcel data, int code) {
    Parcel reply = Parcel.obtain();
    try {
      // Flag 0 makes the transaction synchronous, so it waits for the reply.
      remote.transact(code, data, reply, 0);
      // Throws if the remote side wrote an exception; otherwise it moves past the header so the
      // caller can read results directly.
      reply.readException();
    } catch (RemoteException e) {
      reply.recycle();
      throw e.rethrowAsRuntimeException();
    } catch (RuntimeException e) {
      reply.recycle();
      throw e;
    } finally {
      // data is recycled on every path, so callers must not use it after this call.
      data.recycle();
    }
    return reply;
  }
}
