/*
 * Sorts solver variables ascending by id by subtracting the ids.
 */
package solver;

import java.util.Comparator;

/**
 * Orders a goal row's variables by id, lowest first.
 */
public final class GoalComparator implements Comparator<SolverVariable> {
    public final int kind;
    public final GoalRow row;

    public GoalComparator(int kind, GoalRow row) {
        this.kind = kind;
        this.row = row;
    }

    @Override
    public final int compare(SolverVariable a, SolverVariable b) {
        // Ids 3 and 7 give -4, so the variable with id 3 comes first.
        return a.id - b.id;
    }
}
