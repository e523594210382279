/*
 * Stores a row's terms as two parallel lists, so index i of variables and index i of values
 * describe the same term; both lists must grow together.
 */
package solver;

import java.util.ArrayList;

/**
 * A row's terms: variable i with coefficient i.
 */
public class VariableMap {
    public final ArrayList<SolverVariable> variables = new ArrayList<>();
    public final ArrayList<Float> values = new ArrayList<>();

    public final int size() {
        return this.variables.size();
    }

    public final SolverVariable getVariable(int i) {
        return this.variables.get(i);
    }

    /**
     * Returns the coefficient at the same index as getVariable(i).
     */
    public final float getValue(int i) {
        return this.values.get(i);
    }
}
