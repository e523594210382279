package app.planner;

/**
 * Receives the taps on a planner tank row: the PlannerTanksView.
 */
public interface TankRowListener {
}
