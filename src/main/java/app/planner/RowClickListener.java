/*
 * Forwards a click on part of a tank row to the tanks adapter's listener as a row selection. The
 * adapter builds one instance per clickable view, each with an action code. Action 0 passes true
 * to selectRow and every other code passes false, including codes above 4, so the branches differ
 * only in that flag. Nothing happens while the adapter has no listener. A listener that is set is
 * cast to PlannerTanksView, so any other TankRowListener implementation throws ClassCastException.
 */
package app.planner;

import android.view.View;

import app.checks.KotlinChecks;

public final class RowClickListener implements View.OnClickListener {
    /**
     * TanksAdapter sets 0 for the gas switch depth text, 1 for the key text, 2 for the value text,
     * 3 for the tank view and 4 for the tank type text.
     */
    public final int action;
    public final TanksAdapter adapter;
    public final int position;

    public RowClickListener(TanksAdapter adapter, int position, int action) {
        this.action = action;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        // This is the position fixed when the row was bound; each bind with a plan replaces the
        // listener, so the position stays current.
        int position = this.position;
        TanksAdapter tanksAdapter = this.adapter;
        switch (action) {
            case 0:
                KotlinChecks.checkNotNullParameter(tanksAdapter, "this$0");
                TankRowListener listener = tanksAdapter.listener;
                if (listener != null) {
                    ((PlannerTanksView) listener).selectRow(position, true);
                    return;
                }
                return;
            case 1:
                KotlinChecks.checkNotNullParameter(tanksAdapter, "this$0");
                TankRowListener listener2 = tanksAdapter.listener;
                if (listener2 != null) {
                    ((PlannerTanksView) listener2).selectRow(position, false);
                    return;
                }
                return;
            case 2:
                KotlinChecks.checkNotNullParameter(tanksAdapter, "this$0");
                TankRowListener listener3 = tanksAdapter.listener;
                if (listener3 != null) {
                    ((PlannerTanksView) listener3).selectRow(position, false);
                    return;
                }
                return;
            case 3:
                KotlinChecks.checkNotNullParameter(tanksAdapter, "this$0");
                TankRowListener listener4 = tanksAdapter.listener;
                if (listener4 != null) {
                    ((PlannerTanksView) listener4).selectRow(position, false);
                    return;
                }
                return;
            default:
                KotlinChecks.checkNotNullParameter(tanksAdapter, "this$0");
                TankRowListener listener5 = tanksAdapter.listener;
                if (listener5 != null) {
                    ((PlannerTanksView) listener5).selectRow(position, false);
                    return;
                }
                return;
        }
    }
}
