/*
 * Vertical direction of a dive point, with ids 0 to 2.
 */
package app.dive;

/**
 * Direction of a dive point; id is what the JSON stores as "type".
 */
public enum DescentType {
    descent(0),
    ascent(1),
    level(2);

    public final int id;

    DescentType(int id) {
        this.id = id;
    }
}
