/*
 * Client-side proxy for the ICertData binder interface. Each method sends a request with no
 * arguments under its own transaction code and reads back one value. It recycles the reply parcel
 * before returning.
 */
package app.connection;

import android.os.IBinder;
import android.os.Parcel;

import base.BaseProxy;
import wrapper.ObjectWrapper;
import wrapper.ObjectWrapperStub;

public final class CertDataProxy extends BaseProxy implements CertDataApi {

  public CertDataProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.common.internal.ICertData", 1);
  }

  @Override
  public final ObjectWrapper getDataWrapper() {
    // Code 1 must match the stub's dispatch. The reply carries a strong binder, which fromBinder
    // turns back into an ObjectWrapper.
    Parcel reply = transactAndRead(obtainData(), 1);
    ObjectWrapper wrapper = ObjectWrapperStub.fromBinder(reply.readStrongBinder());
    reply.recycle();
    return wrapper;
  }

  @Override
  public final int getDataCode() {
    // Code 2 returns a single int read straight from the reply.
    Parcel reply = transactAndRead(obtainData(), 2);
    int readInt = reply.readInt();
    reply.recycle();
    return readInt;
  }
}
