/*
 * Reads the remote certificate data as a wrapper object and an integer code.
 */
package app.connection;

import wrapper.ObjectWrapper;

/** The remote certificate data (ICertData): transaction 1 gives the wrapper, 2 the code. */
public interface CertDataApi {
  ObjectWrapper getDataWrapper();

  int getDataCode();
}
