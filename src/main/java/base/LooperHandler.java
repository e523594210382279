package base;

import android.os.Handler;
import android.os.Looper;

/** A Handler on the given looper whose messages go to the callback. */
public final class LooperHandler extends Handler {
  public LooperHandler(Looper looper, Handler.Callback callback) {
    super(looper, callback);
  }
}
