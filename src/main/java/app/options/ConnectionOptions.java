/*
 * Has no fields; DEFAULT is one shared instance created when the class loads.
 */
package app.options;

/** Sign-in options of a connection; DEFAULT when none are given. */
public final class ConnectionOptions {
	public static final ConnectionOptions DEFAULT = new ConnectionOptions();
}
