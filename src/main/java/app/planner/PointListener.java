package app.planner;

/**
 * Receives the taps on a point row: the DivePointEditView.
 */
public interface PointListener {
}
