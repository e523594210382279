/*
 * Holds an owner, a row and a settable variable. toString prints the variable's values array in
 * brackets, followed by the variable itself.
 */
package cursor;

/**
 * Points at one variable of a goal row and shows its strength vector, levels 0 to 8.
 */
public final class VariableCursor {
    public final Object owner;
    public final Object row;
    public Object variable;

    public VariableCursor(Object owner, Object row) {
        this.owner = owner;
        this.row = row;
    }

    @Override
    public final String toString() {
        String str = "[ ";
        // With no variable the result is "[ ] null".
        if (this.variable != null) {
            for (float value : ((solver.SolverVariable) this.variable).values) {
                str = str + value + " ";
            }
        }
        return str + "] " + this.variable;
    }
}
