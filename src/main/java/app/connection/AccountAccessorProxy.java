/*
 * Client-side binder proxy tied to the IAccountAccessor interface descriptor, adding no calls of
 * its own beyond BaseProxy.
 */
package app.connection;

import android.os.IBinder;

import base.BaseProxy;

public final class AccountAccessorProxy extends BaseProxy implements AccountAccessor {

  public AccountAccessorProxy(IBinder iBinder) {
    super(iBinder, "com.google.android.gms.common.internal.IAccountAccessor", 1);
  }

}
