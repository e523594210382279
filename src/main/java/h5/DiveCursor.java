package h5;

/**
 * A mutable double that Dive.plan() and addSegment share: the current pressure, ceiling and
 * setpoint while a plan runs.
 */
public final class DiveCursor {
    public double value;
}
