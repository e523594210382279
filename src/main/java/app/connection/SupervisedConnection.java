/*
 * Shares one service binding among all clients registered under the same ServiceConfig. connect
 * binds through the supervisor's connection monitor and arms a delayed handler message keyed by
 * the config. Each service callback cancels that message, records the binder and component name,
 * relays the event to every client and then sets the state, all under the supervisor.connections
 * lock.
 */
package app.connection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.HashMap;
import java.util.concurrent.Executor;

/**
 * One binding shared by the clients of a ServiceConfig. State 1 is connected, 2 disconnected, 3
 * waiting for the service's callback.
 */
public final class SupervisedConnection implements ServiceConnection {
  public final ClientSupervisor supervisor;
  public final ServiceConfig config;
  /** Client connections, each mapped to itself. */
  public final HashMap clients = new HashMap();
  public int state = 2;
  public boolean bound;
  public ComponentName componentName;
  public IBinder binder;

  public SupervisedConnection(ClientSupervisor supervisor, ServiceConfig config) {
    this.supervisor = supervisor;
    this.config = config;
  }

  /**
   * Binds the service for the client named str. A bound service has until the idle timeout (what
   * 1) to call back; a refused bind goes back to state 2.
   */
  public final void connect(String str, Executor executor) {
    state = 3;
    // bound keeps the result of bindService, so a refused bind leaves it false.
    bound = supervisor.connectionMonitor.bindService(supervisor.context, config.toIntent(), this, config.bindFlags, executor);
    if (bound) {
      supervisor.handler.sendMessageDelayed(supervisor.handler.obtainMessage(1, config), supervisor.idleTimeoutMillis);
    } else {
      state = 2;
      supervisor.connectionMonitor.unbindService(supervisor.context, this);
    }
  }

  @Override
  public final void onServiceConnected(ComponentName name, IBinder service) {
    synchronized (supervisor.connections) {
      // Removing message 1 for this config stops the idle timeout from firing for a binding that
      // has already answered.
      supervisor.handler.removeMessages(1, config);
      binder = service;
      componentName = name;
      for (Object client : clients.values()) {
        ((ServiceConnection) client).onServiceConnected(name, service);
      }
      // The state becomes 1 only after every client has been told, still inside the same lock.
      state = 1;
    }
  }

  @Override
  public final void onServiceDisconnected(ComponentName name) {
    synchronized (supervisor.connections) {
      // A disconnect also cancels the pending timeout, so a service lost before the timer ends
      // does not trigger it.
      supervisor.handler.removeMessages(1, config);
      binder = null;
      componentName = name;
      for (Object client : clients.values()) {
        ((ServiceConnection) client).onServiceDisconnected(name);
      }
      state = 2;
    }
  }
}
