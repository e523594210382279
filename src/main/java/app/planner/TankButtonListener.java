/*
 * Handles the BO and DIL buttons of a tank row, which the adapter shows only for rebreather plans.
 * Action 0 toggles the tank's bailout flag and any other code toggles its diluent flag. The two
 * roles stay exclusive, and availability follows whichever role is set. The adapter is then
 * refreshed, and the listener, if there is one, is told to select the row's switch row, with true
 * only for the diluent button.
 */
package app.planner;

import android.view.View;

import app.dive.Tank;
import app.checks.KotlinChecks;

public final class TankButtonListener implements View.OnClickListener {
    public final int action;
    public final Tank tank;
    public final TanksAdapter adapter;
    public final int position;

    public TankButtonListener(Tank tank, TanksAdapter adapter, int position, int action) {
        this.action = action;
        this.tank = tank;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        int position = this.position;
        boolean none = false;
        boolean any = true;
        TanksAdapter tanksAdapter = this.adapter;
        Tank tank = this.tank;
        switch (action) {
            case 0:
                KotlinChecks.checkNotNullParameter(tank, "$tank");
                KotlinChecks.checkNotNullParameter(tanksAdapter, "this$0");
                // Turning bailout on clears diluent, so afterwards available equals ccrBailout. A
                // diluent tank pressed here becomes a bailout and available; pressing again leaves
                // it neither bailout nor diluent, and unavailable.
                tank.ccrBailout = !tank.ccrBailout;
                if (tank.ccrDiluent) {
                    tank.ccrDiluent = false;
                }
                tank.available = (tank.ccrDiluent || tank.ccrBailout) ? true : none;
                if (!tank.ccrBailout) {
                    // The adapter reads a switch depth of 0 as unset and falls back to
                    // maxDepth; these buttons reset it for any tank that is not a
                    // bailout.
                    tank.switchAtDepth = 0.0d;
                }
                // Every row is rebound, not just this one, because another row's MOD or
                // switch-depth layout depends on how many bailout tanks there are and how they are
                // ranked.
                tanksAdapter.notifyDataSetChanged();
                TankRowListener listener = tanksAdapter.listener;
                if (listener != null) {
                    ((PlannerTanksView) listener).selectSwitchRow(position, false);
                    break;
                }
                break;
            default:
                KotlinChecks.checkNotNullParameter(tank, "$tank");
                KotlinChecks.checkNotNullParameter(tanksAdapter, "this$0");
                tank.ccrDiluent = !tank.ccrDiluent;
                if (tank.ccrBailout) {
                    tank.ccrBailout = false;
                }
                // After this toggle ccrBailout is always false, so available ends up equal to
                // ccrDiluent and the switch depth below is always reset.
                if (!(tank.ccrDiluent || tank.ccrBailout)) {
                    any = false;
                }
                tank.available = any;
                if (!tank.ccrBailout) {
                    tank.switchAtDepth = 0.0d;
                }
                tanksAdapter.notifyDataSetChanged();
                TankRowListener listener2 = tanksAdapter.listener;
                if (listener2 != null) {
                    ((PlannerTanksView) listener2).selectSwitchRow(position, true);
                    break;
                }
                break;
        }
    }
}
