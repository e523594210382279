/*
 * Compares either Dive or Tank objects, depending on mode. The caller must pick a mode that
 * matches the element type, because mode 2 casts to Dive and every other mode casts to Tank. The
 * doubles are compared with Double.compare, so NaN sorts after every other value.
 */
package app.util;

import java.util.Comparator;

import app.dive.Dive;
import app.dive.Tank;

/**
 * One comparator for the sorted lists; mode picks the order. 2: dives by table order; 3 and 4:
 * tanks by index (saved tanks, a plan's tanks); 5: oxygen ascending; 6: volume ascending; 7:
 * pressure descending; 8: oxygen descending; 9: volume descending; 10: bailout order, oxygen
 * ascending.
 */
public final class TankComparator implements Comparator<Object> {
    public final int mode;

    public TankComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public final int compare(Object first, Object second) {
        if (this.mode == 2) {
            return Integer.compare(((Dive) first).tableOrderIndex, ((Dive) second).tableOrderIndex);
        }
        // Every mode except 2 casts to Tank, so sorting a Dive list with any other mode throws
        // ClassCastException.
        Tank a = (Tank) first;
        Tank b = (Tank) second;
        switch (this.mode) {
            case 5:
            case 10:
                return Double.compare(a.gasMix.oxygenFraction, b.gasMix.oxygenFraction);
            case 6:
                return Double.compare(a.volume, b.volume);
            case 7:
                // Descending orders swap the arguments: for pressures 200 and 150 this computes
                // compare(150, 200), which is negative, so 200 sorts first.
                return Double.compare(b.pressure, a.pressure);
            case 8:
                return Double.compare(b.gasMix.oxygenFraction, a.gasMix.oxygenFraction);
            case 9:
                return Double.compare(b.volume, a.volume);
            // Modes 3 and 4, and any unlisted mode, fall back to ascending index order.
            default:
                return Integer.compare(a.index, b.index);
        }
    }
}
