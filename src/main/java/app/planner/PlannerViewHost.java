package app.planner;

/**
 * The plan list's host: the PlannerView that opens a tapped plan.
 */
public interface PlannerViewHost {
}
