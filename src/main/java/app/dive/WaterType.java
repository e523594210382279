/*
 * Lists the water types for depth conversion; the constructor sets index equal to code, so both
 * read 0, 1 or 2.
 */
package app.dive;

/**
 * Water for the depth-pressure conversion. WaterDensity keys on the ordinal, so the order stays
 * EN13319, fresh, salt. code is what the JSON stores; pickers read it as index.
 */
public enum WaterType {
    EN13319(0),
    fresh(1),
    salt(2);

    public final int code;
    public final int index;

    WaterType(int code) {
        this.code = code;
        this.index = code;
    }
}
