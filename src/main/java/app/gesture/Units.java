/*
 * Lists metric length units, declared from the smallest to the largest.
 */
package app.gesture;

/**
 * Length unit for PressureUnits.formatLength.
 */
public enum Units {
    milimeter,
    centimeter,
    decimeter,
    meter,
    kilometer
}
