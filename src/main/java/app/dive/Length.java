package app.dive;

import app.fonts.AppState;

/**
 * depth stored twice: meters as a double, feet as an int.
 */
public final class Length {
    public final int feet;
    public final double meters;

    public Length(final double meters, final int feet) {
        this.feet = feet;
        this.meters = meters;
    }

    public final double getAmount() {
        return this.meters;
    }

    /**
     * The depth in display units: meters when metric units are on, else feet.
     */
    public final double getDepth() {
        final boolean metricUnits = AppState.isMetricUnits();
        final int feet = this.feet;
        if (metricUnits) {
            return this.meters;
        }
        return feet;
    }
}
