/*
 * A process-wide singleton through which services are bound and unbound; a static lock guards its
 * lazy creation, so concurrent first calls get one instance.
 */
package tracking;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import java.util.concurrent.Executor;

/** Binds and unbinds services for ClientSupervisor. */
public final class BindingTracker {
  private static final Object lock = new Object();
  private static BindingTracker instance;

  public static BindingTracker getInstance() {
    synchronized (lock) {
      if (instance == null) {
        instance = new BindingTracker();
      }
      return instance;
    }
  }

  /** Binds the service; with an executor the connection's callbacks run on it. */
  public final boolean bindService(Context context, Intent intent, ServiceConnection connection, int flags, Executor executor) {
    // The bindService form that takes an Executor exists only from API 29, so a null executor uses
    // the classic call, whose callbacks run on the main thread.
    if (executor == null) {
      return context.bindService(intent, connection, flags);
    }
    return context.bindService(intent, flags, executor, connection);
  }

  public final void unbindService(Context context, ServiceConnection connection) {
    // Must be given the same connection object that was passed when binding.
    context.unbindService(connection);
  }
}
