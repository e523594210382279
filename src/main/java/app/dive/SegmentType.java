/*
 * Lists the kinds of planned segment, each with an int code that equals its ordinal, from 0 for
 * memo to 8 for safetyStop.
 */
package app.dive;

/**
 * Kind of a planned segment; code selects the row name and the slate symbol.
 */
public enum SegmentType {
    memo(0),
    descent(1),
    level(2),
    stop(3),
    switchGas(4),
    ascent(5),
    surface(6),
    bailout(7),
    safetyStop(8);

    public final int code;

    SegmentType(int code) {
        this.code = code;
    }
}
