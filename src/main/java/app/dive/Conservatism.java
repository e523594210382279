/*
 * Gradient-factor preset levels, each carrying the numeric id 0 to 3 that identifies it.
 */
package app.dive;

/**
 * Gradient-factor presets; custom keeps the factors of the JSON. BuhlmannModel maps id 1 to
 * 45/95, 2 to 40/85 and 3 to 35/75.
 */
public enum Conservatism {
    custom(0),
    low(1),
    medium(2),
    high(3);

    public final int id;

    Conservatism(int id) {
        this.id = id;
    }
}
