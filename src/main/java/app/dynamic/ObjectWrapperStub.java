/*
 * Wraps a binder by handing it, a fixed interface descriptor and the value 1 to ObjectWrapperBase.
 */
package app.dynamic;

import android.os.IBinder;

import app.binder.ObjectWrapperBase;

public final class ObjectWrapperStub extends ObjectWrapperBase implements ObjectWrapper {
    public ObjectWrapperStub(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.dynamic.IObjectWrapper", 1);
    }
}
