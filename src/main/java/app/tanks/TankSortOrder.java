/*
 * Lists tank list orders; each code equals the ordinal, from 0 for dateDesc to 5 for volumeAsc.
 */
package app.tanks;

/**
 * Orders of the tanks list. The code is what is stored in the preferences.
 */
public enum TankSortOrder {
    dateDesc(0),
    stateDesc(1),
    o2Desc(2),
    o2Asc(3),
    volumeDesc(4),
    volumeAsc(5);

    public final int code;

    TankSortOrder(int code) {
        this.code = code;
    }
}
