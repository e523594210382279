/*
 * Immutable pair of a stop's pressure and its whole-number depth in display units, read through
 * the two getters.
 */
package app.dive;

/**
 * One stop of the ascent grid: its pressure and its depth in display units (metres or feet).
 */
public final class AscentStop {
    public final double pressure;
    public final int depth;

    public AscentStop(double pressure, int depth) {
        this.pressure = pressure;
        this.depth = depth;
    }

    public final double getPressure() {
        return this.pressure;
    }

    public final int getDepth() {
        return this.depth;
    }
}
