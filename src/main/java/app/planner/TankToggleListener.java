/*
 * Flips whether a tank is available when the switch on its row is pressed, then refreshes the list
 * and asks the listener, if there is one, to select the row's switch row with false. In a
 * closed-circuit plan availability also sets the tank's role: an available tank becomes a bailout,
 * an unavailable one stops being a bailout, and diluent is cleared in both cases.
 */
package app.planner;

import android.view.View;

import app.dive.Tank;
import app.checks.KotlinChecks;

public final class TankToggleListener implements View.OnClickListener {
    public final Tank tank;
    public final TanksAdapter adapter;
    public final int position;
    public final TankViewHolder holder;
    public final boolean closedCircuit;

    public TankToggleListener(Tank tank, boolean closedCircuit, TanksAdapter tanksAdapter, int position, TankViewHolder tankViewHolder) {
        this.tank = tank;
        this.closedCircuit = closedCircuit;
        this.adapter = tanksAdapter;
        this.position = position;
        this.holder = tankViewHolder;
    }

    @Override
    public final void onClick(View view) {
        Tank tank = this.tank;
        KotlinChecks.checkNotNullParameter(tank, "$tank");
        TanksAdapter tanksAdapter = this.adapter;
        KotlinChecks.checkNotNullParameter(tanksAdapter, "this$0");
        TankViewHolder tankViewHolder = this.holder;
        KotlinChecks.checkNotNullParameter(tankViewHolder, "$holder");
        boolean available = !tank.available;
        tank.available = available;
        // The holder's BO and DIL buttons are restyled at once, before the full rebind, so they
        // match the new flags. In open circuit the role flags are left as they were.
        if (this.closedCircuit) {
            if (!available) {
                tank.ccrBailout = false;
            } else {
                tank.ccrBailout = true;
            }
            tank.ccrDiluent = false;
            TanksAdapter.updateToggleButtons(tankViewHolder, tank);
        }
        tanksAdapter.notifyDataSetChanged();
        TankRowListener listener = tanksAdapter.listener;
        if (listener != null) {
            ((PlannerTanksView) listener).selectSwitchRow(this.position, false);
        }
    }
}
