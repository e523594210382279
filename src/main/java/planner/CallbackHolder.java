/*
 * A lock object plus a nullable callback that ConnectionHandler's type 1 handling uses.
 */
package planner;

import kotlin.jvm.functions.Function1;

/** Owner of ConnectionHandler's type 1: the lock its message handling takes and the callback. */
public final class CallbackHolder {
  /**
   * Final, so every thread synchronizes on the same object.
   */
  public final Object lock = new Object();
  /** Receives the obj of each what 0 message; null drops it. */
  public Function1<Object, ?> callback;
}
