package wrapper;

import android.os.IInterface;

/** A handle to an object held on the other side of a binder (IObjectWrapper). */
public interface ObjectWrapper extends IInterface {
}
