/*
 * Clears the cached preferences and settings objects, then stores the metric-units choice through
 * AppState.getPrefs(). It also builds a one-segment open-circuit dive holding the given tanks.
 */
package app.dive;

import org.robolectric.RuntimeEnvironment;

import app.core.AppContext;
import app.fonts.AppState;

/** Fresh preferences and metric units for each model test. */
final class ModelTestSetup {
    private ModelTestSetup() {
    }

    static void metric(boolean metric) {
        AppContext.context = RuntimeEnvironment.getApplication();
        // Nulling every cache first means no later read can get an object an earlier test left
        // behind.
        AppState.prefs = null;
        DiveSettings.preferences = null;
        DiveSettings.environment = null;
        DiveSettings.buhlmann = null;
        AppState.getPrefs().edit().putBoolean("useMetricUnits", metric).commit();
    }

    static Dive openCircuit(double depth, double minutes, Tank... tanks) {
        Dive dive = new Dive();
        dive.points.add(new DiveSegment(depth, minutes));
        for (Tank tank : tanks) {
            dive.tanks.add(tank);
        }
        return dive;
    }
}
