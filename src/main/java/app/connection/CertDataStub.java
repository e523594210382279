/*
 * Receiving side of the ICertData interface, answering the same transaction codes 1 and 2 that
 * CertDataProxy sends. The result is read from the concrete CertDataImpl.
 */
package app.connection;

import android.os.Parcel;

import certs.CertDataImpl;
import stub.BaseStub;
import stub.ParcelHelper;
import wrapper.ObjectWrapper;

public abstract class CertDataStub extends BaseStub implements CertDataApi {

  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  public CertDataStub() {
    super("com.google.android.gms.common.internal.ICertData");
  }

  @Override
  public final boolean dispatchTransaction(int code, Parcel in, Parcel out) {
    if (code == 1) {
      ObjectWrapper wrapper = ((CertDataImpl) this).getDataWrapper();
      // Standard binder reply layout: the no-exception header is written before the result.
      out.writeNoException();
      ParcelHelper.writeInterface(out, wrapper);
    } else if (code != 2) {
      return false;
    } else {
      CertDataImpl impl = (CertDataImpl) this;
      out.writeNoException();
      out.writeInt(impl.dataCode);
    }
    return true;
  }
}
