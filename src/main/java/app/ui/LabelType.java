/*
 * Three label modes, ordered from a plain label to an on/off toggle.
 */
package app.ui;

/**
 * What a DBLabel shows on the right: nothing, a value text, or an on/off switch.
 */
public enum LabelType {
    label,
    labelValue,
    toggle
}
