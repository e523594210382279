/*
 * A solver variable with an id (-1 until set), a nine-slot strength vector, a goal flag and the
 * list of rows it has been added to.
 */
package solver;

import java.util.ArrayList;

/**
 * A solver variable: its id (GoalRow keeps its terms sorted by it), its nine-level strength
 * vector in the goal, whether it is in the goal, and the rows it was added to.
 */
public class SolverVariable {
    public int id = -1;
    public final float[] values = new float[9];
    public boolean inGoal;
    public final ArrayList<Row> rows = new ArrayList<>();

    public final void addToGoal(Row row) {
        // The contains check keeps each row once, so adding the same row twice leaves a single
        // entry.
        if (!this.rows.contains(row)) {
            this.rows.add(row);
        }
    }
}
