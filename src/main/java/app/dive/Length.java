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
     * Divides by 3.28084 only when metric units are off; e.g. 33 gives about 10.06.
     */
    public final double getDepth() {
        final boolean metricUnits = AppState.isMetricUnits();
        final int feet = this.feet;
        if (metricUnits) {
            return feet;
        }
        return feet / 3.28084;
    }
}
