package app.ui;

/**
 * Marks the view that owns a CircularGauge; TouchHandler casts it back to the GaugeView to
 * refresh its label and notify its listener after a drag.
 */
public interface GaugeCallback {
}
