/*
 * Passes the remote binder, descriptor and kind straight to BaseProxy's constructor and adds
 * nothing else.
 */
package app.binder;

import android.os.IBinder;

import base.BaseProxy;

/** BaseProxy under the name ObjectWrapperStub extends. */
public class ObjectWrapperBase extends BaseProxy {
  public ObjectWrapperBase(IBinder remote, String descriptor, int kind) {
    super(remote, descriptor, kind);
  }
}
