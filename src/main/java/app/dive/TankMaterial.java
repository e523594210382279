/*
 * Lists cylinder materials; steel is the only value, with id 0.
 */
package app.dive;

/**
 * Cylinder material; id is what the JSON stores as "material".
 */
public enum TankMaterial {
    steel(0);

    public final int id;

    TankMaterial(int id) {
        this.id = id;
    }
}
