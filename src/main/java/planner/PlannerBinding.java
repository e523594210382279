package planner;

/** Owner of ConnectionHandler's type 1: the lock its message handling takes and the callback. */
public final class PlannerBinding {
  public final Object lock = new Object();
  public Object callback;
}
