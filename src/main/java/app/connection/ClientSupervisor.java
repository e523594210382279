/*
 * Process-wide registry that shares one supervised binding per ServiceConfig among many client
 * connections. bindService adds a client to the entry for its config, creating and connecting the
 * entry on first use. unbindService removes a client and, once none remain, posts a delayed
 * message 0 that ConnectionHandler uses to actually unbind. The connections map is the shared
 * state, and every access to it here and in the handler is synchronized on the map itself.
 */
package app.connection;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import tracking.BindingTracker;

import java.util.HashMap;
import java.util.concurrent.Executor;

public final class ClientSupervisor {
  public static final Object lock = new Object();
  public static ClientSupervisor instance;
  public static HandlerThread handlerThread;
  /**
   * Creates the singleton lazily under lock; calls after the first ignore their context argument.
   */
  public static ClientSupervisor getInstance(final Context context) {
    synchronized (lock) {
      if (instance == null) {
        // Main looper, so every supervisor message is handled on the main thread.
        instance = new ClientSupervisor(context.getApplicationContext(), context.getMainLooper());
      }
      return instance;
    }
  }

  /**
   * ServiceConfig to SupervisedConnection; guarded by its own monitor, also from
   * ConnectionHandler.
   */
  public final HashMap connections = new HashMap();
  public final Context context;
  public volatile Handler handler;
  public final BindingTracker connectionMonitor;
  /**
   * Delay, 5000 ms, between the last client leaving and the binding actually being dropped.
   */
  public final long unbindDelayMillis;
  public final long idleTimeoutMillis;
  /**
   * Messages posted to this handler are processed by a ConnectionHandler bound to this supervisor.
   */
  public ClientSupervisor(Context context, Looper looper){
    ConnectionHandler handler = new ConnectionHandler(this);
    this.context = context.getApplicationContext();
    this.handler = new Handler(looper, handler);
    connectionMonitor = BindingTracker.getInstance();
    unbindDelayMillis = 5000L;
    idleTimeoutMillis = 300000L;
  }

  public final void unbindService(String str, String str2, int i, ClientServiceConnection connection, boolean z) {
    // The key must equal the one used at bind time, all four fields included, or the lookup fails.
    ServiceConfig key = new ServiceConfig(str, str2, i, z);
    synchronized (connections) {
      SupervisedConnection serviceConnection = (SupervisedConnection) connections.get(key);
      // Unbinding a config that has no entry, or a client that never bound, is a programming error
      // and throws.
      if (serviceConnection == null) {
        throw new IllegalStateException("Nonexistent connection status for service config: ".concat(key.toString()));
      }
      if (!serviceConnection.clients.containsKey(connection)) {
        throw new IllegalStateException("Trying to unbind a GmsServiceConnection  that was not bound before.  config=".concat(key.toString()));
      }
      serviceConnection.clients.remove(connection);
      // When the last client leaves, unbinding is deferred, so a rebind within 5 s reuses the
      // binding; bindService cancels this message.
      if (serviceConnection.clients.isEmpty()) {
        Message obtainMessage = handler.obtainMessage(0, key);
        handler.sendMessageDelayed(obtainMessage, unbindDelayMillis);
      }
    }
  }

  /**
   * Returns the entry's bound flag as it stands after this call, read inside the lock.
   */
  public final boolean bindService(ServiceConfig config, ClientServiceConnection connection, String str, Executor executor) {
    boolean bound;
    synchronized (connections) {
      SupervisedConnection serviceConnection = (SupervisedConnection) connections.get(config);
      if (serviceConnection == null) {
        // First client for this config: the entry is created, connected, then registered in the
        // map.
        serviceConnection = new SupervisedConnection(this, config);
        serviceConnection.clients.put(connection, connection);
        serviceConnection.connect(str, executor);
        connections.put(config, serviceConnection);
      } else {
        // A rebind cancels any pending deferred unbind for this config, keeping the existing
        // binding alive.
        handler.removeMessages(0, config);
        if (serviceConnection.clients.containsKey(connection)) {
          // Binding the same client twice to one config throws.
          throw new IllegalStateException("Trying to bind a GmsServiceConnection that was already connected before.  config=".concat(config.toString()));
        }
        serviceConnection.clients.put(connection, connection);
        int status = serviceConnection.state;
        // State 1 hands the stored component and binder straight to the new client. State 2
        // reconnects. Other states only add the client.
        if (status == 1) {
          connection.onServiceConnected(serviceConnection.componentName, serviceConnection.binder);
        } else if (status == 2) {
          serviceConnection.connect(str, executor);
        }
      }
      bound = serviceConnection.bound;
    }
    return bound;
  }
}
