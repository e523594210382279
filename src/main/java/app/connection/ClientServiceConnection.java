package app.connection;

import android.content.ServiceConnection;

/** A client's connection, told by its SupervisedConnection when the shared binding comes and goes. */
public interface ClientServiceConnection extends ServiceConnection {
}
