/*
 * Handler callback shared by two kinds of owner, chosen by constructor. For a ClientSupervisor it
 * performs deferred unbinds (what 0) and binding timeouts (what 1). For a CallbackHolder it passes
 * message 0's object to the holder's callback. Supervisor work runs under the connections lock, so
 * it cannot interleave with bindService or unbindService.
 */
package app.connection;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.core.AppContext;
import planner.CallbackHolder;

/** Handles Connection Message. */
public final class ConnectionHandler implements Handler.Callback {
  /** Object whose messages this callback handles. */
  public final Object owner;

  /** 0 when the owner is a {@link ClientSupervisor}, 1 when it is a {@link CallbackHolder}. */
  public final int type;

  public ConnectionHandler(ClientSupervisor owner) {
    type = 0;
    this.owner = owner;
  }
  public ConnectionHandler(CallbackHolder owner) {
    type = 1;
    this.owner = owner;
  }

  /** Handles the message. */
  @Override
  public final boolean handleMessage(Message message) {
    // Any type other than 0 takes the CallbackHolder path.
    switch (type) {
      case 0 -> {
        switch (message.what) {
          case 0 -> {
            synchronized (((ClientSupervisor) owner).connections) {
              ServiceConfig key = (ServiceConfig) message.obj;
              SupervisedConnection serviceConnection =
                      (SupervisedConnection) ((ClientSupervisor) owner).connections.get(key);
              // Re-checks under the lock: a client that rebound during the delay keeps the entry
              // alive, and a missing entry means nothing to do.
              if (serviceConnection != null && serviceConnection.clients.isEmpty()) {
                if (serviceConnection.bound) {
                  // Also drops the pending timeout message 1 for this config before unbinding.
                  serviceConnection.supervisor.handler.removeMessages(1, serviceConnection.config);
                  ClientSupervisor supervisor = serviceConnection.supervisor;
                  supervisor.connectionMonitor.unbindService(supervisor.context, serviceConnection);
                  serviceConnection.bound = false;
                  serviceConnection.state = 2;
                }
                ((ClientSupervisor) owner).connections.remove(key);
              }
            }
            return true;
          }
          case 1 -> {
            synchronized (((ClientSupervisor) owner).connections) {
              ServiceConfig key = (ServiceConfig) message.obj;
              SupervisedConnection serviceConnection =
                      (SupervisedConnection) ((ClientSupervisor) owner).connections.get(key);
              // Only an entry still in state 3 when message 1 fires is handled; any other state is
              // left alone.
              if (serviceConnection != null && serviceConnection.state == 3) {
                String valueOf = String.valueOf(key);
                // The new Exception exists only to put a stack trace in the log.
                Exception exc = new Exception();
                Log.e("GmsClientSupervisor", "Timeout waiting for ServiceConnection callback ".concat(valueOf), exc);
                ComponentName componentName = serviceConnection.componentName;
                if (componentName == null) {
                  key.getClass();
                }
                // With no known component, a placeholder named "unknown" in the config's package
                // is used; checkNotEmpty guards that package name.
                if (componentName == null) {
                  String str = key.packageName;
                  AppContext.checkNotEmpty(str);
                  componentName = new ComponentName(str, "unknown");
                }
                // The timeout is reported as a disconnection of that component.
                serviceConnection.onServiceDisconnected(componentName);
              }
            }
            return true;
          } default -> {
            return false;
          }
        }
      } default -> {
        // Only what 0 applies to a CallbackHolder owner: its obj goes to the owner's callback, under
        // the owner's lock. Returning false lets the Handler run its own handleMessage.
        if (message.what != 0)
          return false;
        CallbackHolder placeHolder = (CallbackHolder) owner;
        synchronized (placeHolder.lock) {
          if (placeHolder.callback != null)
            placeHolder.callback.invoke(message.obj);
        }
        return true;
      }
    }
  }
}
