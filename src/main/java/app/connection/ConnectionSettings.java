/*
 * Immutable bundle of the account, scopes, client package and class, and options for a connection.
 * Every field is public and final, and the constructor stores each argument exactly as passed,
 * with no null checks.
 */
package app.connection;

import android.accounts.Account;

import app.collection.ItemSet;
import app.options.ConnectionOptions;

/** What TransportJob.buildSettings gathers: account, scopes, client package and class, options. */
public final class ConnectionSettings {
  public final Account account;
  public final ItemSet scopes;
  public final String packageName;
  public final String className;
  public final ConnectionOptions options;

  public ConnectionSettings(Account account, ItemSet scopes, String packageName, String className, ConnectionOptions options) {
    this.account = account;
    this.scopes = scopes;
    this.packageName = packageName;
    this.className = className;
    this.options = options;
  }
}
