/*
 * Open or closed circuit; id, code and value always hold the same number, 0 or 1.
 */
package app.dive;

/**
 * Open circuit or closed-circuit rebreather. id is what the JSON and the "diveType" preference
 * store; callers read the same number as code or value.
 */
public enum DiveType {
    openCircuit(0),
    closedCircuitRebreather(1);

    public final int id;
    public final int code;
    public final int value;

    DiveType(int id) {
        this.id = id;
        this.code = id;
        this.value = id;
    }
}
