/*
 * Lists the picker kinds; list and number carry no unit, while the rest each name a value with its
 * own unit or format.
 */
package app.ui;

/**
 * What a DBPickerView edits: a list entry, a plain number, or a value in one of the app's units.
 */
public enum PickerType {
    list,
    number,
    depth,
    pressure,
    volume,
    minutes,
    hours,
    hhmm,
    percent,
    ascentRate,
    sacRate,
    rmvRate,
    weight
}
