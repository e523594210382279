/*
 * Holds the objective row of a linear solver as a list of variables, each carrying nine
 * strength-ordered coefficients in its values array, with index 8 the strongest. pickPivot scans
 * the list for the entering variable, and updateFromRow substitutes a definition row into the
 * objective. addVariable and removeVariable keep size, the variables array and each variable's
 * inGoal flag in step. The single shared cursor is pointed at the variable being worked on before
 * each use.
 */
package solver;

import java.util.Arrays;

import binding.SolverCache;
import cursor.VariableCursor;

public final class GoalRow extends Row {
    /**
     * Only the first size entries are part of the row; slots past size may hold stale references.
     */
    public SolverVariable[] variables = new SolverVariable[128];
    public SolverVariable[] sortedVariables = new SolverVariable[128];
    public int size = 0;
    /**
     * Scratch cursor shared by all methods; each loop sets its variable field before reading
     * through it.
     */
    public final VariableCursor cursor = new VariableCursor(this, this);

    public GoalRow(SolverCache cache) {
        super(cache);
    }

    // Picks the non-blacklisted variable whose highest non-zero strength is the smallest (most negative).
    @Override
    public final SolverVariable pickPivot(boolean[] blacklisted) {
        // The first candidate is accepted only if its highest non-zero coefficient is negative;
        // variables that are all zero or lead with a positive value are skipped. Later candidates
        // are compared with the current best from index 8 downward, and the first differing index
        // decides. Example: best values[8] = -1 and candidate values[8] = -2, so the candidate
        // wins. Returns null when nothing is accepted.
        int index = -1;
        for (int i = 0; i < this.size; i++) {
            SolverVariable[] solverVariableArr = this.variables;
            SolverVariable solverVariable = solverVariableArr[i];
            if (!blacklisted[solverVariable.id]) {
                VariableCursor variableCursor = this.cursor;
                variableCursor.variable = solverVariable;
                boolean less = false;
                if (index == -1) {
                    for (int j = 8; j >= 0; j--) {
                        float value = ((SolverVariable) variableCursor.variable).values[j];
                        if (value > 0.0f) {
                            break;
                        }
                        if (value < 0.0f) {
                            less = true;
                            break;
                        }
                    }
                } else {
                    SolverVariable solverVariable2 = solverVariableArr[index];
                    for (int j2 = 8; j2 >= 0; j2--) {
                        float f = solverVariable2.values[j2];
                        float f2 = ((SolverVariable) variableCursor.variable).values[j2];
                        if (f2 != f) {
                            less = f2 < f;
                            break;
                        }
                    }
                }
                if (less) {
                    index = i;
                }
            }
        }
        if (index == -1) {
            return null;
        }
        return this.variables[index];
    }

    @Override
    public final boolean isEmpty() {
        return this.size == 0;
    }

    @Override
    public final void updateFromRow(LinearSystem linearSystem, Row definitionRow, boolean z) {
        // Does nothing when the definition row has no basic variable.
        SolverVariable variable = definitionRow.variable;
        if (variable != null) {
            VariableMap variableMap = definitionRow.variables;
            int size = variableMap.size();
            // Each term of the definition row is scaled by the goal's coefficients for the basic
            // variable and merged into the goal.
            for (int i = 0; i < size; i++) {
                SolverVariable variable2 = variableMap.getVariable(i);
                float value = variableMap.getValue(i);
                VariableCursor variableCursor = this.cursor;
                variableCursor.variable = variable2;
                boolean z2 = false;
                int i2;
                // A variable already in the goal gets the scaled coefficients added. Results with
                // magnitude below 1e-4 are snapped to 0, and if all nine end up 0 the variable
                // leaves the goal.
                if (variable2.inGoal) {
                    i2 = 1;
                    for (int i3 = 0; i3 < 9; i3++) {
                        float[] fArr = ((SolverVariable) variableCursor.variable).values;
                        fArr[i3] = fArr[i3] + (variable.values[i3] * value);
                        if (Math.abs(((SolverVariable) variableCursor.variable).values[i3]) < 1.0E-4f) {
                            ((SolverVariable) variableCursor.variable).values[i3] = 0.0f;
                        } else {
                            i2 = 0;
                        }
                    }
                    if (i2 != 0) {
                        ((GoalRow) variableCursor.row).removeVariable((SolverVariable) variableCursor.variable);
                    }
                } else {
                    // A variable not yet in the goal has its values overwritten with the scaled
                    // coefficients, snapped the same way, and is then added. Example: basic
                    // values[8] = 2 and term coefficient -0.5 give values[8] = -1.
                    for (i2 = 0; i2 < 9; i2++) {
                        float f = variable.values[i2];
                        if (f != 0.0f) {
                            float f2 = f * value;
                            if (Math.abs(f2) < 1.0E-4f) {
                                f2 = 0.0f;
                            }
                            ((SolverVariable) variableCursor.variable).values[i2] = f2;
                        } else {
                            ((SolverVariable) variableCursor.variable).values[i2] = 0.0f;
                        }
                    }
                    z2 = true;
                }
                if (z2) {
                    addVariable(variable2);
                }
                this.constant += definitionRow.constant * value;
            }
            // The basic variable has been substituted away, so it is dropped from the goal.
            removeVariable(variable);
        }
    }

    /**
     * Appends at the end, first reallocating larger arrays when the next entry would not fit, then
     * sets inGoal and calls addToGoal on the variable.
     */
    public final void addVariable(SolverVariable solverVariable) {
        int i = this.size + 1;
        SolverVariable[] solverVariableArr = this.variables;
        if (i > solverVariableArr.length) {
            solverVariableArr = (SolverVariable[]) Arrays.copyOf(solverVariableArr, solverVariableArr.length * 2);
            this.variables = solverVariableArr;
            solverVariableArr = (SolverVariable[]) Arrays.copyOf(solverVariableArr, solverVariableArr.length * 2);
            this.sortedVariables = solverVariableArr;
        }
        SolverVariable[] solverVariableArr2 = this.variables;
        int i2 = this.size;
        solverVariableArr2[i2] = solverVariable;
        i2++;
        this.size = i2;
        if (i2 > 1 && solverVariableArr2[i2 - 1].id > solverVariable.id) {
            for (int j = 0; j < this.size; j++) {
                this.sortedVariables[j] = this.variables[j];
            }
            Arrays.sort(this.sortedVariables, 0, this.size, new GoalComparator(0, this));
            for (int j = 0; j < this.size; j++) {
                this.variables[j] = this.sortedVariables[j];
            }
        }
        solverVariable.inGoal = true;
        solverVariable.addToGoal(this);
    }

    /**
     * Removes only the first occurrence, shifting later entries left by one so their order is
     * kept. A variable that is not present is ignored and its inGoal flag is left as it was.
     */
    public final void removeVariable(SolverVariable solverVariable) {
        for (int i = 0; i < this.size; i++) {
            if (this.variables[i] == solverVariable) {
                while (i < this.size - 1) {
                    SolverVariable[] solverVariableArr = this.variables;
                    solverVariableArr[i] = solverVariableArr[i + 1];
                    i++;
                }
                this.size--;
                solverVariable.inGoal = false;
                return;
            }
        }
    }

    @Override
    public final String toString() {
        // Produces " goal -> (constant) : " followed by each variable as the cursor renders it,
        // each followed by a space.
        String str = " goal -> (";
        str = str + this.constant + ") : ";
        for (int i = 0; i < this.size; i++) {
            this.cursor.variable = this.variables[i];
            str = str + this.cursor + " ";
        }
        return str;
    }
}
