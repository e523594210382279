/*
 * Tank roles and mix classifications in one enum, with ids 0 to 9 in declaration order.
 */
package app.dive;

/**
 * backGas and deco are the role of a tank in a plan (id stored as the tank's "type"). The other
 * kinds are what GasMix.getType() makes of a mix.
 */
public enum GasType {
    backGas(0),
    deco(1),
    air(2),
    oxygen(3),
    helium(4),
    nitrogen(5),
    trimix(6),
    heliox(7),
    nitrox(8),
    hypoxic(9);

    public final int id;

    GasType(int id) {
        this.id = id;
    }
}
