/*
 * Delegates depth formatting to PressureUnits.formatLength, passing the unit and the decimals flag
 * through unchanged.
 */
package text;

import app.connection.PressureUnits;
import app.gesture.Units;

/**
 * A depth as text in the given unit (PressureUnits.formatLength).
 */
public final class DepthFormatter {

    public static String format(double depth, Units unit, boolean withDecimals) {
        return PressureUnits.formatLength(depth, unit, withDecimals);
    }
}
