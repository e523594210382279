package solver;

/**
 * The system the rows belong to; GoalRow.updateFromRow takes it without using it.
 */
public class LinearSystem {
}
