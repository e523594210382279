/*
 * Base solver row: the variable it defines, a constant starting at 0 and a term map. Subclasses
 * choose the pivot, report emptiness and substitute a definition row.
 */
package solver;

import binding.SolverCache;

/**
 * A solver row: the variable it defines, its terms and its constant. GoalRow is the objective
 * kind; the cache is taken for the rows that need it.
 */
public abstract class Row {
    /**
     * Null until a variable is assigned to the row.
     */
    public SolverVariable variable = null;
    public float constant = 0.0f;
    public final VariableMap variables = new VariableMap();

    public Row(SolverCache cache) {
    }

    public abstract SolverVariable pickPivot(boolean[] blacklisted);

    public abstract boolean isEmpty();

    public abstract void updateFromRow(LinearSystem linearSystem, Row definitionRow, boolean z);
}
